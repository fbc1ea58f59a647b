/*
 * Uses reflection to check that every public static int in ViewIds equals the R.id field of the
 * same name; a name missing from R.id throws NoSuchFieldException.
 */
package com.elveren.videocompressor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.ViewIds;

/** The ids the code holds as numbers are the ids aapt gives the layouts' views. */
public class ViewIdsTest {
    @Test
    public void everyViewIdEqualsItsResourceId() throws Exception {
        int checked = 0;
        for (Field field : ViewIds.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                assertEquals(field.getName(), field.getInt(null), R.id.class.getField(field.getName()).getInt(null));
                checked++;
            }
        }
        // Pins how many fields were compared, so adding or removing an id means changing this
        // count.
        assertEquals(509, checked);
    }
}
