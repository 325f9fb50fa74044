/*
 * Checks by reflection that each int constant in the classes nested in R packs package byte 0x7f,
 * a type byte and a 16-bit entry, that each class has its own type byte, and that its entries run
 * from zero without gaps.
 */
package com.belrorix.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class RTest {

    @Test
    public void idsFollowTheRulesAaptWritesThemBy() throws IllegalAccessException {
        // Maps each type byte to the first class that claimed it.
        Map<Integer, String> classOfType = new HashMap<Integer, String>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            // Set by the first field, so later fields must match it.
            Integer type = null;
            TreeSet<Integer> entries = new TreeSet<Integer>();
            for (Field field : kind.getDeclaredFields()) {
                String name = kind.getSimpleName() + "." + field.getName();
                int mods = field.getModifiers();
                assertTrue(name + " is public static final",
                        Modifier.isPublic(mods) && Modifier.isStatic(mods) && Modifier.isFinal(mods));
                assertEquals(name + " is an int", int.class, field.getType());
                int id = field.getInt(null);
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // For 0x7f020003 this gives type 0x02 and entry 3.
                int idType = (id >>> 16) & 0xff;
                if (type == null) {
                    type = idType;
                }
                assertEquals(name + " type byte", type.intValue(), idType);
                assertTrue(name + " repeats an entry", entries.add(id & 0xffff));
            }
            // A class with no fields is skipped.
            if (type != null) {
                String other = classOfType.put(type, kind.getSimpleName());
                assertNull("type byte of " + kind.getSimpleName() + " also used by " + other, other);
                // Distinct non-negative entries whose largest equals size minus one must be
                // exactly 0 to size minus one.
                assertEquals(kind.getSimpleName() + " entries run 0.." + (entries.size() - 1),
                        entries.size() - 1, entries.last().intValue());
            }
        }
    }
}
