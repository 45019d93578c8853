package talnono.com.StatusDownload;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static String splashOpens() {
        real_splash splash = Robolectric.buildActivity(real_splash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void splashOpensIntroUntilSetUpAndPermittedThenMainTabs() {
        assertEquals(intro.class.getName(), splashOpens());
        prefs.edit().putBoolean("firstStart", false).commit();
        assertEquals(intro.class.getName(), splashOpens());
        grantStorage();
        assertEquals(newlayout.class.getName(), splashOpens());
    }

    @Test
    public void thirdSlideAsksForAllFilesAccess() {
        intro activity = Robolectric.buildActivity(intro.class).setup().get();
        click(activity, "Next");
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, "Next");
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void doneLeavesOnlyWithBothPermissions() {
        intro activity = Robolectric.buildActivity(intro.class).setup().get();
        for (int slide = 1; slide < 7; slide++) {
            click(activity, "Next");
        }
        click(activity, "Done");
        assertEquals("Must give Permission to be able to use app", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        assertTrue(prefs.getBoolean("firstStart", true));

        grantStorage();
        click(activity, "Done");
        assertFalse(prefs.getBoolean("firstStart", true));
        assertEquals(newlayout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
