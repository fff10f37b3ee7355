/*
 * Checks the easing helper by evaluating GetEasing and the two bounce functions at the start,
 * middle and end of a time window and comparing with hand-worked values, to 1e-6 for smooth curves
 * and 1e-5 for bounces.
 */
package com.dralavan.TroveGeode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DralavanEasingTest {
    @Test
    void curvesRunFromStartToEnd() {
        // quad in: 10 * 0.5 * 0.5 at half time (the worked example in the code)
        assertEquals(0, DralavanEasing.GetEasing(0, 0, 2, 1, 0, 10), 1e-6);
        assertEquals(2.5, DralavanEasing.GetEasing(1, 0, 2, 1, 0, 10), 1e-6);
        assertEquals(10, DralavanEasing.GetEasing(2, 0, 2, 1, 0, 10), 1e-6);
        // quad out, sine in-out
        assertEquals(7.5, DralavanEasing.GetEasing(1, 0, 2, 2, 0, 10), 1e-6);
        // Sine in-out is symmetric, so at half the window it gives the midpoint of 0 and 10.
        assertEquals(5, DralavanEasing.GetEasing(1, 0, 2, 6, 0, 10), 1e-6);
        assertEquals(10, DralavanEasing.GetEasing(2, 0, 2, 6, 0, 10), 1e-6);
        // the furnace's rate curve: level 1 of 23 starts at 1.5
        assertEquals(1.5, DralavanEasing.GetEasing(1, 1, 23, 1, 1.5f, 0), 1e-6);
    }

    @Test
    void outsideTheDurationHoldsItsEnds() {
        // A time of 0 lies before a window that starts at 1, so the start value 3 is held; a time
        // of 10 lies past the end at 4, so the end value 9 is held.
        assertEquals(3, DralavanEasing.GetEasing(0, 1, 4, 2, 3, 9), 1e-6);
        assertEquals(9, DralavanEasing.GetEasing(10, 1, 4, 2, 3, 9), 1e-6);
    }

    @Test
    void unknownTypeIsLinear() {
        // Type 99 matches no curve and falls back to linear: 1 of 4 time units gives 10 * 0.25 =
        // 2.5.
        assertEquals(2.5, DralavanEasing.GetEasing(1, 0, 4, 99, 0, 10), 1e-6);
    }

    @Test
    void bouncesEndAtBPlusC() {
        // With t equal to d the out-bounce lands on b + c = 3 + 4 = 7; the in-bounce does the
        // same, and at t = 0 it sits at b = 3.
        assertEquals(7, DralavanEasing.easeOutBounce(2, 3, 4, 2), 1e-5);
        assertEquals(7, DralavanEasing.easeInBounce(2, 3, 4, 2), 1e-5);
        assertEquals(3, DralavanEasing.easeInBounce(0, 3, 4, 2), 1e-5);
        // Type 29 through GetEasing also ends exactly on the end value at full time.
        assertEquals(10, DralavanEasing.GetEasing(2, 0, 2, 29, 0, 10), 1e-5);
    }
}
