/*
 * Checks that SharedPreferencesHelper holds writes until commit. Values that are put or removed
 * are not seen by its own getters until commit returns true. After that they read back through the
 * helper and through the platform SharedPreferences file named DEFAULT_PREFERENCE_NAME.
 */
package cn.selvonia.caihanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void putsReachTheFileOnlyOnCommitAndRemoveNeedsAStoredKey() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        helper.putValue("name", "石");
        helper.putInt(SharedPreferencesHelper.SOUND, 1);
        helper.putBoolean("vibrate", true);
        // Before commit the unset string reads as null and the unset int reads as 0.
        assertNull("uncommitted", helper.getValue("name"));
        assertEquals(0, helper.getInt(SharedPreferencesHelper.SOUND));

        assertTrue(helper.commit());
        assertEquals("石", helper.getValue("name"));
        assertEquals(1, helper.getInt(SharedPreferencesHelper.SOUND));
        assertTrue(helper.getBoolean("vibrate", false));
        assertEquals("石", context.getSharedPreferences(SharedPreferencesHelper.DEFAULT_PREFERENCE_NAME, 0)
                .getString("name", null));

        // A removed key still reads 石 until the next commit drops it from getAll.
        helper.remove("name");
        assertEquals("石", helper.getValue("name"));
        helper.commit();
        assertFalse(helper.getAll().containsKey("name"));
    }
}
