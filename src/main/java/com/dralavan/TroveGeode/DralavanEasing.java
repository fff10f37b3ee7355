/*
 * Computes eased values between start and end at a given time, using standard easing curves chosen
 * by an integer type. GetEasing handles the time window and dispatches on type, while
 * easeOutBounce and easeInBounce supply the bounce curves that cases 28 to 30 build on. Before
 * starttime the result is start, after starttime + longsTime it is end, and an unknown type falls
 * back to linear interpolation.
 */
package com.dralavan.TroveGeode;

/**
 * 重写的Java版本缓动函数
 */
public class DralavanEasing {
    /**
     * 计算缓动函数输出结果
     *
     * @param time      [in] 当前时间
     * @param starttime [in] 起始时间
     * @param longsTime [in] 目标时差
     * @param type      [in] 函数类型
     * @param start     [in] 开始值
     * @param end       [in] 结束值
     * @return 缓动后的值
     */

    public static double GetEasing(float time, float starttime, float longsTime, int type, float start, float end) {
        // Elapsed time since starttime; the cases rescale it in place (nowTime /= ...) so each
        // formula works on a progress value of 0..1, or 0..2 for the in-out forms.
        float nowTime = time - starttime;
        float length = end - start;
        double overshoot = 1.70158;
        float period = 0;
        // amplitude starts equal to length and period at 0; only the elastic cases 22 to 24 change
        // them, and the back cases 25 to 27 reset overshoot themselves.
        float amplitude = length;

        if (nowTime < 0) {
            return start;
        }

        if (nowTime <= longsTime) {
            switch (type) {
                case 1:
                    // Quadratic ease-in: progress p = nowTime / longsTime, result = length * p * p
                    // + start; e.g. time 5, starttime 0, longsTime 10, start 0, end 100 gives p =
                    // 0.5 and 25.
                    return (length * (nowTime /= longsTime) * nowTime + start);
                case 2:
                    return (-length * (nowTime /= longsTime) * (nowTime - 2) + start);
                case 3:
                    // In-out cases divide by half the duration, so nowTime runs 0..2: below 1 the
                    // first half-curve is used, otherwise nowTime is shifted down and the mirrored
                    // half applies. With the numbers above nowTime becomes 1, the second branch
                    // runs with 0 and returns 50, the midpoint.
                    if ((nowTime /= longsTime / 2) < 1) return (length / 2 * nowTime * nowTime + start);
                    return (-length / 2 * ((--nowTime) * (nowTime - 2) - 1) + start);
                case 4:
                    return (-length * Math.cos(nowTime / longsTime * (Math.PI / 2)) + length + start);
                case 5:
                    return (length * Math.sin(nowTime / longsTime * (Math.PI / 2)) + start);
                case 6:
                    return (-length / 2 * (Math.cos(Math.PI * nowTime / longsTime) - 1) + start);
                case 7:
                    // Special-cased at 0 because 2^(10 * (0 - 1)) is 1/1024, not 0, so the curve
                    // would not start exactly at start.
                    return nowTime == 0 ? start : (length * Math.pow(2, 10 * (nowTime / longsTime - 1)) + start);
                case 8:
                    // Likewise 1 - 2^-10 is short of 1, so the exact end is returned at the last
                    // moment.
                    return nowTime == longsTime ? (float) (start + length) : (length * (-Math.pow(2, -10 * nowTime / longsTime) + 1) + start);
                case 9:
                    if (nowTime == 0) return start;
                    if (nowTime == longsTime) return (float) (start + length);
                    if ((nowTime /= longsTime / 2) < 1)
                        return (length / 2 * Math.pow(2, 10 * (nowTime - 1)) + start);
                    return (length / 2 * (-Math.pow(2, -10 * --nowTime) + 2) + start);
                case 10:
                    return (-length * (Math.sqrt(1 - (nowTime /= longsTime) * nowTime) - 1) + start);
                case 11:
                    return (length * Math.sqrt(1 - (nowTime = nowTime / longsTime - 1) * nowTime) + start);
                case 12:
                    if ((nowTime /= longsTime / 2) < 1)
                        return (-length / 2 * (Math.sqrt(1 - nowTime * nowTime) - 1) + start);
                    return (length / 2 * (Math.sqrt(1 - (nowTime -= 2) * nowTime) + 1) + start);
                case 13:
                    return (length * (nowTime /= longsTime) * nowTime * nowTime + start);
                case 14:
                    return (length * ((nowTime = nowTime / longsTime - 1) * nowTime * nowTime + 1) + start);
                case 15:
                    if ((nowTime /= longsTime / 2) < 1) return (length / 2 * nowTime * nowTime * nowTime + start);
                    return (length / 2 * ((nowTime -= 2) * nowTime * nowTime + 2) + start);
                case 16:
                    return (length * (nowTime /= longsTime) * nowTime * nowTime * nowTime + start);
                case 17:
                    return (-length * ((nowTime = nowTime / longsTime - 1) * nowTime * nowTime * nowTime - 1) + start);
                case 18:
                    if ((nowTime /= longsTime / 2) < 1) return (length / 2 * nowTime * nowTime * nowTime * nowTime + start);
                    return (-length / 2 * ((nowTime -= 2) * nowTime * nowTime * nowTime - 2) + start);
                case 19:
                    return (length * (nowTime /= longsTime) * nowTime * nowTime * nowTime * nowTime + start);
                case 20:
                    return (length * ((nowTime = nowTime / longsTime - 1) * nowTime * nowTime * nowTime * nowTime + 1) + start);
                case 21:
                    if ((nowTime /= longsTime / 2) < 1)
                        return (length / 2 * nowTime * nowTime * nowTime * nowTime * nowTime + start);
                    return (length / 2 * ((nowTime -= 2) * nowTime * nowTime * nowTime * nowTime + 2) + start);
                case 22:
                    if (nowTime == 0) return start;
                    if ((nowTime /= longsTime) == 1) return (float) (start + length);
                    // Elastic cases: period is 0.3 of the duration (0.45 in case 24). Since
                    // amplitude starts as length, a zero or negative length takes the first
                    // branch, and a positive length gets asin(1), so overshoot works out to period
                    // / 4 either way.
                    period = (float) (longsTime * 0.3);
                    if (amplitude == 0 || amplitude < Math.abs(length)) {
                        amplitude = length;
                        overshoot = period / 4;
                    } else {
                        overshoot = period / (2 * Math.PI) * Math.asin(length / amplitude);
                    }
                    // nowTime is normalized and then decremented to p - 1 (range -1..0), so the
                    // 2^(10 * (p - 1)) envelope grows towards 1 at the end; nowTime * longsTime
                    // turns it back into time units for the sine's phase.
                    return (-(amplitude * Math.pow(2, 10 * (nowTime -= 1)) * Math.sin((float) (nowTime * longsTime - overshoot) * (2 * Math.PI) / period)) + start);
                case 23:
                    if (nowTime == 0) return start;
                    if ((nowTime /= longsTime) == 1) return (float) (start + length);
                    period = (float) (longsTime * 0.3);
                    if (amplitude == 0 || amplitude < Math.abs(length)) {
                        amplitude = length;
                        overshoot = period / 4;
                    } else overshoot = period / (2 * Math.PI) * Math.asin(length / amplitude);
                    return (amplitude * Math.pow(2, -10 * nowTime) * Math.sin((float) (nowTime * longsTime - overshoot) * (2 * Math.PI) / period) + length + start);
                case 24:
                    if (nowTime == 0) return start;
                    // Compared with 2 because progress here is counted in half-durations.
                    if ((nowTime /= longsTime / 2) == 2) return (float) (start + length);
                    period = (float) (longsTime * (0.3 * 1.5));
                    if (amplitude == 0 || amplitude < Math.abs(length)) {
                        amplitude = length;
                        overshoot = period / 4;
                    } else overshoot = period / (2 * Math.PI) * Math.asin(length / amplitude);
                    if (nowTime < 1)
                        return (-.5 * (amplitude * Math.pow(2, 10 * (nowTime -= 1)) * Math.sin((float) (nowTime * longsTime - overshoot) * (2 * Math.PI) / period)) + start);
                    return (amplitude * Math.pow(2, -10 * (nowTime -= 1)) * Math.sin((float) (nowTime * longsTime - overshoot) * (2 * Math.PI) / period) * .5 + length + start);
                case 25:
                    overshoot = 1.70158;
                    // Back curves dip below start before rising, by an amount set by overshoot;
                    // case 27 scales it by 1.525 for the in-out form.
                    return (float) (length * (nowTime /= longsTime) * nowTime * ((overshoot + 1) * nowTime - overshoot) + start);
                case 26:
                    overshoot = 1.70158;
                    return (float) (length * ((nowTime = nowTime / longsTime - 1) * nowTime * ((overshoot + 1) * nowTime + overshoot) + 1) + start);
                case 27:
                    overshoot = 1.70158;
                    if ((nowTime /= longsTime / 2) < 1)
                        return (float) (length / 2 * (nowTime * nowTime * (((overshoot *= 1.525) + 1) * nowTime - overshoot)) + start);
                    return (float) (length / 2 * ((nowTime -= 2) * nowTime * (((overshoot *= 1.525) + 1) * nowTime + overshoot) + 2) + start);
                case 28:
                    // Bounce-in is bounce-out played backwards in time and flipped in value:
                    // length minus the out curve at the remaining time, the same formula as
                    // easeInBounce.
                    return (float) (length - easeOutBounce(longsTime - nowTime, 0, length, longsTime) + start);
                case 29:
                    return easeOutBounce(nowTime, start, length, longsTime);
                case 30:
                    // First half plays easeInBounce at double speed, scaled to half the length;
                    // the second half plays easeOutBounce from the midpoint, offset by length / 2.
                    if (nowTime < longsTime / 2)
                        return (float) (easeInBounce(nowTime * 2, 0, length, longsTime) * .5f + start);
                    else
                        return (float) (easeOutBounce(nowTime * 2 - longsTime, 0, length, longsTime) * .5f + length * .5f + start);
            }
            // Reached only when type matches no case: plain linear interpolation.
            return (float) (length * nowTime / longsTime + start);
        }
        // Once more than longsTime has elapsed, the value is held at end.
        return start + length;
    }

    /**
     * t is normalized by d and split into four parabolic arcs at 1/2.75, 2/2.75 and 2.5/2.75.
     * 7.5625 is 2.75 squared, so the first arc reaches c + b exactly at t = 1/2.75, and each later
     * arc dips to a shallower low (0.75, 0.9375, 0.984375 of c) and returns to full height at its
     * boundary.
     */
    public static float easeOutBounce(float t, float b, float c, float d) {
        if ((t /= d) < (1 / 2.75)) {
            return c * (7.5625f * t * t) + b;
        } else if (t < (2 / 2.75)) {
            return c * (7.5625f * (t -= (1.5f / 2.75f)) * t + .75f) + b;
        } else if (t < (2.5 / 2.75)) {
            return c * (7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f) + b;
        } else {
            return c * (7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f) + b;
        }
    }

    /**
     * Mirrors easeOutBounce in time and value: t = 0 gives b, and t = d gives c + b.
     */
    public static float easeInBounce(float t, float b, float c, float d) {
        return c - easeOutBounce(d - t, 0, c, d) + b;
    }
}
