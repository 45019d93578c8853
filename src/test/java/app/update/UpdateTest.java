/*
 * Robolectric tests for the update helpers. The first checks that every public field of
 * StringResources is the id of a non-empty string resource with the field's name. The second
 * checks that UpdatePrefs reads back what it stored, with false and "" as defaults, and that it
 * keeps the values in the "MSBVersionUpdater" preferences.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyStringResourcesIdIsTheAppsStringOfThatName() throws IllegalAccessException {
        Field[] ids = StringResources.class.getFields();
        // The count pins StringResources at 21 ids, so adding or removing one there must change
        // this number too.
        assertEquals(21, ids.length);
        for (Field id : ids) {
            // getInt(null) works only for static fields; an instance field would make it throw
            // NullPointerException.
            int value = id.getInt(null);
            assertEquals(id.getName(), context.getResources().getResourceEntryName(value));
            assertEquals("string", context.getResources().getResourceTypeName(value));
            assertFalse(id.getName(), context.getString(value).isEmpty());
        }
    }

    @Test
    public void prefsReadBackWhatWasPutAndDefaultToFalseAndEmpty() {
        assertFalse(UpdatePrefs.getBooleanPref(context, "shown"));
        assertEquals("", UpdatePrefs.getStringPref(context, "version"));
        UpdatePrefs.putBooleanPref(context, "shown", true);
        UpdatePrefs.putStringPref(context, "version", "2.0");
        assertTrue(UpdatePrefs.getBooleanPref(context, "shown"));
        assertEquals("2.0", UpdatePrefs.getStringPref(context, "version"));
        assertEquals("2.0", context.getSharedPreferences("MSBVersionUpdater", Context.MODE_PRIVATE).getString("version", null));
    }
}
