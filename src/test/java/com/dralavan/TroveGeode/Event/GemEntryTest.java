/*
 * Checks GemEntry in three ways. It parses the comma-separated "name,percentage,jump" string and
 * writes it back unchanged. GetEntryPools returns the names still free for new entries. GetValue
 * scales a base value by percentage, rarity, enchantment and level.
 */
package com.dralavan.TroveGeode.Event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class GemEntryTest {
    @Test
    void stringRoundTrip() {
        GemEntry entry = new GemEntry("CH,5000,1");
        assertEquals("CH", entry.name);
        assertEquals(5000, entry.percentage);
        assertEquals(1, entry.jump);
        // CH is treated as a percentage stat, and its translation key is the lower-cased name
        // under geode.ability.
        assertTrue(entry.isPercentage);
        assertEquals("geode.ability.ch", entry.local);
        assertEquals("CH,5000,1", entry.EntryToString());
    }

    @Test
    void poolsDropTakenNamesAndBothDamageKinds() {
        // Holding either PD or MD removes both damage kinds, so the same four names remain in
        // either case.
        assertEquals(List.of("CH", "CD", "MH", "PMH"), GemEntry.GetEntryPools(List.of(new GemEntry("PD", 1, 0))));
        assertEquals(List.of("CH", "CD", "MH", "PMH"), GemEntry.GetEntryPools(List.of(new GemEntry("MD", 1, 0))));
        // Only CH is removed here and PD stays first in the pool; LIGHT never enters the pool,
        // even when absent from the input.
        List<String> pool = GemEntry.GetEntryPools(List.of(new GemEntry("CH", 1, 0), new GemEntry("LIGHT", 1, 0)));
        assertEquals(List.of("PD", "CD", "MH", "PMH"), pool);
        assertFalse(pool.contains("LIGHT"));
    }

    @Test
    void valueFollowsTheWorkedExample() {
        // base PD 2, percentage 5000, jump rate 1, rarity 0, not enchanted, level 0: 2 * 1.5 = 3
        assertEquals(3f, new GemEntry("PD", 5000, 0).GetValue(0, 0, false), 1e-5);
        // A name with no base value gives 0, whatever the percentage.
        assertEquals(0f, new GemEntry("XX", 5000, 0).GetValue(0, 0, false), 1e-5);
        // each factor: rarity 2 (x1.5), enchanted (x1.2), level 2 (x1.1)
        assertEquals(3f * 1.5f * 1.2f * 1.1f, new GemEntry("PD", 5000, 0).GetValue(2, 2, true), 1e-4);
    }
}
