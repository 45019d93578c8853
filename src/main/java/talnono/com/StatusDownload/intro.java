/*
 * Runs a seven-slide onboarding flow built with AppIntro and ties finishing it to storage access.
 * onCreate builds and orders the slides, and onSlideChanged triggers the access request when the
 * user reaches index 2. onDonePressed checks access again before recording completion and opening
 * newlayout. requestStoragePermissions picks the mechanism by Android version, and
 * onRequestPermissionsResult repeats the runtime prompt while the system still allows it.
 */
package talnono.com.StatusDownload;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import talnono.com.StatusDownload.util.MessageToast;

/**
 * First-run onboarding. Leaving through Done requires both storage permissions (on Android 11 or
 * later, all-files access), and only then is "firstStart" cleared, which real_splash reads to skip
 * this screen.
 */
public class intro extends AppIntro {
    /**
     * These runtime permissions are checked and requested on Android 6 to 10;
     * onRequestPermissionsResult refers to them by index 0 and 1.
     */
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
        // Returns true at the first entry that is not granted; only when both are granted does the
        // loop finish and false get returned.
        for (String permission : storagePermissions)
        {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for whatever storage access is still missing, using request code 1234 for both routes,
     * and returns at once when nothing is missing.
     */
    private void requestStoragePermissions()
    {
        // Before Android 6 there is no runtime prompt, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !hasMissingPermissions())
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            // This class does not handle the result of the settings screen; access is read again
            // through hasMissingPermissions when Done is pressed.
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            // Android 11 or later: ask for all-files access
            startActivityForResult(intent, 1234);
        }
        else
        {
            // The answer arrives in onRequestPermissionsResult below.
            requestPermissions(storagePermissions, 1234);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each slide gets a title, description, image and colours from resources; only the order
        // of the addSlide calls below decides where it appears.
        SliderPage sliderPage = new SliderPage();

        sliderPage.setTitle(getString(R.string.welcome));
        sliderPage.setDescription(getString(R.string.easy_way));
        sliderPage.setImageDrawable(R.drawable.ic_launcher);

        sliderPage.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage.setDescColor(getResources().getColor(R.color.colorPrimary));
        sliderPage.setBgColor(getResources().getColor(R.color.LigtWhite));
        // setBarColor colours the bottom bar shared by all slides, not just the first one.
        setBarColor(getResources().getColor(R.color.colorAccent));
        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getString(R.string.howto));
        sliderPage2.setDescription(getString(R.string.go_to));
        sliderPage2.setImageDrawable(R.drawable.whatsapp);
        sliderPage2.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPage2.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage2.setDescColor(getResources().getColor(R.color.colorPrimary));




        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getString(R.string.video_title));
        sliderPage4.setDescription(getString(R.string.video_dec));
        sliderPage4.setImageDrawable(R.drawable.youtube);
        sliderPage4.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPage4.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage4.setDescColor(getResources().getColor(R.color.colorPrimary));



        SliderPage sliderPag5 = new SliderPage();
        sliderPag5.setTitle(getString(R.string.music));
        sliderPag5.setDescription(getString(R.string.music_desc));
        sliderPag5.setImageDrawable(R.drawable.voces);
        sliderPag5.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPag5.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPag5.setDescColor(getResources().getColor(R.color.colorPrimary));


        SliderPage sliderPag6 = new SliderPage();
        sliderPag6.setTitle(getString(R.string.combineTitle));
        sliderPag6.setDescription(getString(R.string.combineDescription));
        sliderPag6.setImageDrawable(R.drawable.rgb);
        sliderPag6.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPag6.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPag6.setDescColor(getResources().getColor(R.color.colorPrimary));





        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getString(R.string.permesstions));
        sliderPage3.setDescription(getString(R.string.acess));
        sliderPage3.setImageDrawable(R.drawable.memorycard);
        sliderPage3.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPage3.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage3.setDescColor(getResources().getColor(R.color.colorPrimary));




        SliderPage sliderPage5 = new SliderPage();
        sliderPage5.setTitle(getString(R.string.privacy));
        sliderPage5.setDescription(getString(R.string.offline));
        sliderPage5.setImageDrawable(R.drawable.encrypted);
        sliderPage5.setBgColor(getResources().getColor(R.color.LigtWhite));
        sliderPage5.setTitleColor(getResources().getColor(R.color.colorPrimary));
        sliderPage5.setDescColor(getResources().getColor(R.color.colorPrimary));








        // Slides appear in addSlide order, not in variable-name order. The permissions slide built
        // in sliderPage3 comes fourth (index 3), and index 2 holds the privacy slide from
        // sliderPage5.
        addSlide(AppIntroFragment.newInstance(sliderPage));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
        addSlide(AppIntroFragment.newInstance(sliderPage5));
        addSlide(AppIntroFragment.newInstance(sliderPage3));
        addSlide(AppIntroFragment.newInstance(sliderPage4));
        addSlide(AppIntroFragment.newInstance(sliderPag5));
        addSlide(AppIntroFragment.newInstance(sliderPag6));

        // With the skip button hidden, Done on the last slide is the only way forward, and that
        // forces the access check in onDonePressed.
        showSkipButton(false);
        setProgressButtonEnabled(true);




    }

    /**
     * fragments holds the added slides in order and is compared by reference, so the request fires
     * each time the user lands on the slide at index 2, from either direction.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

        // The third slide is the storage permission slide
        if(newFragment == fragments.get(2))
        {
            requestStoragePermissions();

        }

    }

    /**
     * The access check runs on every Done press. While something is still missing, the user stays
     * on the intro, sees a toast and is asked again.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);


        if (!hasMissingPermissions()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor ed = prefs.edit();
            // apply writes the flag in the background, so startActivity does not wait for the
            // disk.
            ed.putBoolean("firstStart", false);
            ed.apply();
            Intent intent = new Intent(this, newlayout.class);
            startActivity(intent);
            // finish removes the intro from the back stack, so Back from newlayout does not return
            // here.
            finish();
        } else {
            MessageToast.make(this, "Must give Permission to be able to use app", Toast.LENGTH_LONG, true).show();
            requestStoragePermissions();
        }


    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestPermissions raises code 1234 here; Android 11 or later uses the settings
        // route instead, so this path serves Android 6 to 10.
        if (requestCode == 1234) {
            // An empty result array means the request was cancelled, and no new prompt is raised
            // then. Otherwise the request is repeated while any permission is still missing and
            // the system can still prompt for it; after "don't ask again" it would deny at once.
            if (grantResults.length > 0) {
                if (hasMissingPermissions()
                        && (shouldShowRequestPermissionRationale(storagePermissions[0])
                        || shouldShowRequestPermissionRationale(storagePermissions[1]))) {
                    requestStoragePermissions();
                }
            }
        }
    }

    /**
     * The skip button is hidden in onCreate, so this override only delegates to AppIntro.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }
}
