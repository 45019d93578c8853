/*
 * Follows the app's opening screens in order. Each pass builds the activity the current intent
 * names, draws its window into a bitmap saved as a PNG, and lets two seconds of main-looper time
 * pass so delayed starts fire. It then moves on to the first activity that screen started. The
 * walk ends when a screen starts nothing within those two seconds.
 */
package talnono.com.StatusDownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the host: the manifest's launcher
 * activity first, then each activity that one starts. Prints each screen reached and writes a PNG
 * of it to target/screens. Run by name only: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            View decor = activity.getWindow().getDecorView();
            // setup() has taken the activity through resume and layout, so the decor view has the
            // 360x640 dp size set by @Config, which is 720x1280 px at xhdpi. A zero width or
            // height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(screens, screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen reached: " + screen.getSimpleName() + " (" + png + ")");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // A screen that leads back to an earlier one keeps the loop going and overwrites that
            // screen's PNG.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
