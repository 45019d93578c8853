/*
 * Shows a splash layout for two seconds and then routes the user. It goes to newlayout when the
 * firstStart preference has been cleared and storage access is present, and to the intro
 * otherwise. Because the access check mirrors intro's, revoking access after the first run sends
 * the user through the intro again.
 */
package talnono.com.StatusDownload;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class real_splash extends AppCompatActivity {
    /**
     * The body is empty, so the call in onCreate has no effect.
     */
    void prepare(){

    }
    private static final String[] storagePermissions =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    private boolean hasMissingPermissions()
    {
        // Android 11 or later grants all-files access in settings, not these runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            return !Environment.isExternalStorageManager();
        }
        for (String permission : storagePermissions)
        {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_real_splash);
        prepare();

// A Handler made with no arguments uses the main thread's looper here, so run executes on the UI
// thread after 2000 ms.
new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Defaults to true when the key was never written, so a fresh install always goes to the
        // intro.
        boolean isFirstRun = prefs.getBoolean("firstStart", true);
Intent intent;
    if (!isFirstRun&&!hasMissingPermissions()) {
         intent = new Intent(real_splash.this,
                newlayout.class);
        real_splash.this.startActivity(intent);
            // finish keeps the splash out of the back stack on both routes.
            real_splash.this.finish();
    }
    else {
        intent = new Intent(real_splash.this,
                intro.class);

        // run is already on the main thread, so this block executes right away.
        real_splash.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                real_splash.this.startActivity(intent);
                real_splash.this.finish();

            }
        });




    }

}
}, 2000);





    }

}
