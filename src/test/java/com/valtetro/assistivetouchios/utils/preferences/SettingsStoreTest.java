/*
 * Checks that AppSettings values survive into a fresh instance, and that the preference layer
 * beneath works both through PreferenceHelper and through the PreferenceProvider content URI. The
 * first test writes through one AppSettings, resets singletons and reads back with a new one,
 * confirming that getters with different names answer for the same stored value. The second test
 * queries the provider directly, covering a missing key, the boolean, string and int types, and
 * removal. Singletons are reset before each test so each begins with new instances.
 */
package com.valtetro.assistivetouchios.utils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valtetro.assistivetouchios.AppTestSupport;
import com.valtetro.assistivetouchios.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void settingsAreReadBackByAFreshInstanceUnderEveryNameOfTheirValue() {
        AppSettings settings = AppSettings.getInstance(context);
        settings.setServiceEnabled(true);
        settings.setChargeScreenEnabled(false);
        settings.setIconResource(R.drawable.assistants_layout1);
        settings.setIconOpacity(100);
        settings.setPremium(true);
        settings.setToggleEnabled(true);
        settings.setOpacity(0xFF112233);
        settings.setOverlayRequested(true);
        settings.setRightSwipeAction(2, "21");

        // Resetting here forces the next getInstance to build a new object, so the reads below
        // come from storage rather than from the first instance's fields.
        AppTestSupport.resetSingletons();
        AppSettings fresh = AppSettings.getInstance(context);
        assertTrue(fresh.isServiceEnabled());
        // isServiceRunning is expected to answer from the same stored flag that setServiceEnabled
        // wrote.
        assertTrue(fresh.isServiceRunning());
        assertFalse(fresh.isChargeScreenEnabled());
        // The layout1 drawable must map back to index 1, as both getIconIndex and
        // getTouchDotImageIndex report.
        assertEquals(1, fresh.getIconIndex());
        assertEquals(1, fresh.getTouchDotImageIndex());
        assertEquals(100, fresh.getTouchDotAlpha());
        // Each setter above is checked through every getter reading the same value; for example,
        // setPremium(true) shows as both ad-free and ad-disabled.
        assertTrue(fresh.isAdFree());
        assertTrue(fresh.isAdDisabled());
        assertTrue(fresh.isBrightnessEnabled());
        assertTrue(fresh.isWriteSettingsRequired());
        assertEquals(0xFF112233, fresh.getColor());
        assertTrue(fresh.isWelcomeShown());
        // The right swipe stored as type 2 with data "21" must read back as the action named
        // Screenshot.
        assertEquals("Screenshot", fresh.getRightSwipeAction().getName());

        // BootReceiver writes the service flag by its key.
        PreferenceHelper.getInstance(context).putBoolean("enable_assisitive", false);
        // The raw write is seen by fresh without reloading it, so this getter must read storage on
        // each call.
        assertFalse(fresh.isServiceRunning());
        fresh.setBrightnessEnabled(false);
        // A write through fresh is seen by the first instance too, which shows both instances
        // share one store.
        assertFalse(settings.isBrightnessEnabled());
    }

    @Test
    public void providerAnswersEachTypeAndNoRowForAMissingKey() {
        ContentResolver resolver = context.getContentResolver();
        // A key that was never written must give an empty cursor rather than null, or getCount
        // would throw.
        try (Cursor missing = resolver.query(PreferenceProvider.buildUri("f", "missing", 3), null, null, null, null)) {
            assertEquals(0, missing.getCount());
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // With no stored value, the helper falls back to the default it is given.
        assertEquals(9, prefs.getInt("missing", 9));
        prefs.putBoolean("flag", true);
        prefs.putString("name", "dot");
        prefs.putInt("count", 7);
        assertTrue(prefs.getBoolean("flag", false));
        assertEquals("dot", prefs.getString("name", null));
        assertEquals(7, prefs.getInt("count", 0));
        // Querying under the file name the helper writes to returns a true boolean as 1 in the
        // value column.
        try (Cursor flag = resolver.query(PreferenceProvider.buildUri("assistive_touch_pref", "flag", 1), null, null, null, null)) {
            flag.moveToFirst();
            assertEquals(1, flag.getInt(flag.getColumnIndex("value")));
        }
        prefs.remove("name");
        // After removal, the getter returns its default again.
        assertEquals("gone", prefs.getString("name", "gone"));
    }
}
