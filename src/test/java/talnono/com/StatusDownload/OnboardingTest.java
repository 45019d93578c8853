/*
 * Checks the onboarding flow under Robolectric. real_splash opens intro after two seconds until
 * firstStart is false and all-files access is granted, and then opens newlayout. intro's third
 * slide sends the user to the all-files access settings page, and Done leaves only once access is
 * granted. On a faked Android 10, a denied storage request is asked again only while the rationale
 * can still show. Access is faked through the app-op mode for MANAGE_EXTERNAL_STORAGE, which is
 * set to errored before each test.
 */
package talnono.com.StatusDownload;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * These are the default preferences, where real_splash and intro keep firstStart. The tests
     * read firstStart with a default of true, so unset counts as the first start.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Robolectric runs Android 15, where storage access is the all-files access that settings allows. */
    private static void allowAllFilesAccess(int mode) {
        Application application = RuntimeEnvironment.getApplication();
        // isExternalStorageManager checks this app op for the app's uid and package. MODE_ALLOWED
        // therefore counts as granted and MODE_ERRORED as not.
        shadowOf(application.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                application.getApplicationInfo().uid, application.getPackageName(), mode);
    }

    private static void grantStorage() {
        allowAllFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Environment.isExternalStorageManager() reads the first external volume, which Robolectric lacks. */
    @Before
    public void storageNotYetAllowed() {
        ShadowEnvironment.addExternalDir("sdcard");
        allowAllFilesAccess(AppOpsManager.MODE_ERRORED);
    }

    private static String splashOpens() {
        real_splash splash = Robolectric.buildActivity(real_splash.class).setup().get();
        // The 1900 ms and then 100 ms steps bracket the splash delay. Nothing may have started
        // just before two seconds, while the next start and the finish must both be there at two
        // seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // A fresh splash is built on each call, so one test can check it several times as the
        // preferences and access change.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // This takes the first visible view whose text contains the label, ignoring case. If none
        // matches, get(0) throws IndexOutOfBoundsException and the test fails.
        found.get(0).performClick();
    }

    @Test
    public void splashOpensIntroUntilSetUpAndPermittedThenMainTabs() {
        assertEquals(intro.class.getName(), splashOpens());
        // firstStart false is not enough on its own: without access the splash still opens intro.
        prefs.edit().putBoolean("firstStart", false).commit();
        assertEquals(intro.class.getName(), splashOpens());
        grantStorage();
        assertEquals(newlayout.class.getName(), splashOpens());
    }

    @Test
    public void thirdSlideAsksForAllFilesAccess() {
        intro activity = Robolectric.buildActivity(intro.class).setup().get();
        // Two Next presses reach the third slide. The first press must not start anything yet.
        click(activity, "Next");
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, "Next");
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void doneLeavesOnlyWithStorageAccess() {
        intro activity = Robolectric.buildActivity(intro.class).setup().get();
        // Six presses move from slide 1 to slide 7. Done is matched only if that slide is the
        // last, because hidden buttons are skipped by the text search.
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

    /**
     * Below Android 11 a denied request is asked again, unless the user said not to ask again. Only
     * Android 15 runs here, so SDK_INT reads 29 around the callback.
     */
    @Test
    public void deniedRequestIsAskedAgainOnlyWhileThePromptCanShow() {
        String[] storage = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        intro askable = Robolectric.buildActivity(intro.class).setup().get();
        intro deniedForGood = Robolectric.buildActivity(intro.class).setup().get();
        // SDK_INT is changed through reflection. The finally block puts back VANILLA_ICE_CREAM
        // (35) even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            shadowOf(askable.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
            // With the rationale true, intro must request the same two permissions again.
            askable.onRequestPermissionsResult(1234, storage, denied);
            assertArrayEquals(storage, shadowOf(askable).getLastRequestedPermission().requestedPermissions);

            // A rationale of false after a denial is how Android marks "don't ask again", so
            // deniedForGood must request nothing.
            shadowOf(askable.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
            deniedForGood.onRequestPermissionsResult(1234, storage, denied);
            assertNull(shadowOf(deniedForGood).getLastRequestedPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
