/*
 * Drives the status screens under Robolectric with real files written into the test's storage. It
 * checks that newlayout's three tabs list and open the right files. It checks that imageviewrs and
 * player show, save and share a status, that failed saves leave nothing behind, and that a saved
 * full video plays with no save button. The helpers place files, tap a tab's only row, check the
 * single saved copy and look for text on screen.
 */
package talnono.com.StatusDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {

    /**
     * These folders are read per test instance. Each test gets its own storage folder, which is
     * also why forgetFileProviderRoots runs.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** FileProvider keeps its roots from the first test, while each test has its own storage folder. */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static File place(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        // Each file holds "bytes of " plus its name, so contents differ between files and a copy
        // can be matched to its source byte for byte.
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        return file;
    }

    private static Intent tap(newlayout activity, int tab, String expectedName) {
        // The tab number is used as an index into the fragment manager's list. This relies on the
        // tab fragments being there in tab order and already having their views.
        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(tab).getView();
        // Each test places exactly one matching file per tab, so a count of 1 also shows that the
        // filtering left out .nomedia and the other kind of file.
        assertEquals(1, list.getCount());
        assertEquals(expectedName, list.getItemAtPosition(0));
        // A null view is enough here: performItemClick still calls the fragment's listener with
        // position 0.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expectedName, started.getStringExtra("name"));
        return started;
    }

    /** The one file that a save wrote, checked against the name pattern and the source's bytes. */
    private File savedCopy(File source, String extension) throws IOException {
        File[] saved = new File(pictures, "DownloadedStatus").listFiles();
        assertEquals(1, saved.length);
        // A matching name is, for example, StatusDownloder_A12345678_123456_7.jpg: eight digits,
        // six digits, then any digits, joined by underscores. The extension is appended after a
        // backslash, so its dot is matched literally.
        assertTrue(saved[0].getName(), saved[0].getName().matches("StatusDownloder_A\\d{8}_\\d{6}_\\d+\\" + extension));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(saved[0].toPath()));
        return saved[0];
    }

    private static boolean shows(Activity activity, int text) {
        // Pending main-looper work runs first, so text posted after a click is on screen before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void tabsListTheStatusesAndOpenTheViewers() throws IOException {
        // This test uses the older WhatsApp/Media path and the image test uses the Android/media
        // path, so both of statusesFolder's choices are exercised.
        File statuses = new File(storage, "WhatsApp/Media/.Statuses");
        place(statuses, "a.jpg");
        place(statuses, "b.mp4");
        // .nomedia must be left out of both status tabs, or the count checked in tap would be 2.
        place(statuses, ".nomedia");
        place(new File(pictures, "DownloadedStatusFullVideos"), "full.mp4");
        newlayout activity = Robolectric.buildActivity(newlayout.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        assertEquals("Saved videos", tabs.getTabAt(2).getText());

        assertEquals(imageviewrs.class.getName(), tap(activity, 0, "a.jpg").getComponent().getClassName());
        Intent video = tap(activity, 1, "b.mp4");
        assertEquals(player.class.getName(), video.getComponent().getClassName());
        // Status videos carry no "video" extra, so player reads them from the statuses folder.
        assertFalse(video.getBooleanExtra("video", false));
        Intent full = tap(activity, 2, "full.mp4");
        assertEquals(player.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getBooleanExtra("video", false));
    }

    @Test
    public void imageViewerShowsSavesAndSharesTheStatus() throws IOException {
        File image = place(new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"), "a.jpg");
        imageviewrs activity = Robolectric.buildActivity(imageviewrs.class,
                new Intent().putExtra("name", "a.jpg")).setup().get();
        // A drawable here shows that the viewer loaded an image from the Android/media folder.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());

        activity.findViewById(R.id.fab).performClick();
        File copy = savedCopy(image, ".jpg");
        assertTrue(shows(activity, R.string.downloaded));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.toString()));

        assertShares(activity, image, "image/jpeg");
    }

    /** fab2 opens a chooser around ACTION_SEND whose stream a receiving app can read. */
    private static void assertShares(Activity activity, File source, String type) throws IOException {
        activity.findViewById(R.id.fab2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent sits in the chooser's EXTRA_INTENT. Reading its stream through
        // the app's own resolver below shows that the content Uri yields the source file's bytes.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // Without the read-grant flag, the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(source.toPath()), in.readAllBytes());
        }
    }

    /** A save that fails (no folder to write in, or a source gone) leaves no file and claims nothing. */
    @Test
    public void failedSavesLeaveNothingAndShowNoDownloaded() throws IOException {
        File statuses = new File(storage, "WhatsApp/Media/.Statuses");
        place(statuses, "a.jpg");
        place(statuses, "b.mp4");
        File saved = new File(pictures, "DownloadedStatus");
        // Both viewers go through the same two failures: first a blocked folder, then a missing
        // source.
        for (Activity activity : new Activity[]{
                Robolectric.buildActivity(imageviewrs.class, new Intent().putExtra("name", "a.jpg")).setup().get(),
                Robolectric.buildActivity(player.class, new Intent().putExtra("name", "b.mp4")).setup().get()}) {
            // On the second pass, this removes the empty folder left by the first pass's last
            // save, so the blocking file can take its place.
            saved.delete();
            // A file where the folder goes, so no copy can be created in it.
            Files.write(saved.toPath(), new byte[0]);
            activity.findViewById(R.id.fab).performClick();
            assertFalse(shows(activity, R.string.downloaded));
            // delete() returning true shows the blocking file was still a plain file, not replaced
            // by a folder.
            assertTrue(saved.delete());

            new File(statuses, activity instanceof player ? "b.mp4" : "a.jpg").delete();
            activity.findViewById(R.id.fab).performClick();
            // The folder must exist here, because list() on a missing folder gives null and this
            // line would throw. It must also be empty, holding no partial copy of the missing
            // source.
            assertEquals(0, saved.list().length);
            assertFalse(shows(activity, R.string.downloaded));
            // Across both passes no save succeeded, so nothing reached the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        }
    }

    @Test
    public void playerPlaysReplaysAndSavesAVideoStatus() throws IOException {
        File video = place(new File(storage, "WhatsApp/Media/.Statuses"), "b.mp4");
        player activity = Robolectric.buildActivity(player.class, new Intent().putExtra("name", "b.mp4")).setup().get();
        VideoView videoView = activity.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(videoView);
        // Going through new File(...).getPath() normalizes the URI string, so extra slashes do not
        // fail the comparison.
        assertEquals(video.getPath(), new File(shadow.getVideoURIString()).getPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Pausing first gives fab3 something to undo: after the press, playback must be back at
        // START.
        videoView.pause();
        activity.findViewById(R.id.fab3).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        activity.findViewById(R.id.fab).performClick();
        savedCopy(video, ".mp4");
        assertTrue(shows(activity, R.string.downloaded));
        assertShares(activity, video, "video/mp4");
    }

    @Test
    public void playerPlaysASavedFullVideoWithoutSave() throws IOException {
        File video = place(new File(pictures, "DownloadedStatusFullVideos"), "full.mp4");
        player activity = Robolectric.buildActivity(player.class,
                new Intent().putExtra("name", "full.mp4").putExtra("video", true)).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }
}
