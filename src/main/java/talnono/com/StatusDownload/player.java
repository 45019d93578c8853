/*
 * Plays one video and lets the user save or share it. onCreate chooses the source from the "video"
 * extra. By default the file comes from a .Statuses folder; when the flag is true it is a file
 * already in Pictures/DownloadedStatusFullVideos, and the save button is hidden. Saving follows
 * the same steps as imageviewrs: create a named target, copy the bytes, then index the copy with
 * the media scanner.
 */
package talnono.com.StatusDownload;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class player extends AppCompatActivity {
    /**
     * Saves into Pictures/DownloadedStatus with an .mp4 suffix when the path contains ".mp4", and
     * .jpg otherwise. An IO failure prints a stack trace and returns, deleting the target if the
     * copy was what failed.
     */
    private void saveStatus(View view, String filePath) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "StatusDownloder_A" + timeStamp + "_";
        File source = new File(filePath);
        File des = null;
        File directory = getOrCreateDirectory("DownloadedStatus");
        try {
            if (!filePath.contains(".mp4"))
                des = File.createTempFile(imageFileName, ".jpg", directory);
            else
                des = File.createTempFile(imageFileName, ".mp4", directory);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            copyFile(source, des);
        } catch (IOException e) {
            e.printStackTrace();
            des.delete();
            return;
        }
        // Shown only after the copy succeeded; the scan below adds the file to the media store
        // with an empty completion callback.
        Snackbar.make(view, R.string.downloaded, Snackbar.LENGTH_LONG).show();
        MediaScannerConnection.scanFile(this, new String[]{des.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }

                });
    }

    private void shareFile(String filePath) {
        // A content Uri from the manifest's FileProvider, readable by the app that receives it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Always sent as video/mp4, unlike imageviewrs, which decides by the file path.
        share.setType("video/mp4");

        startActivity(Intent.createChooser(share, "Share  to.."));
    }

    public void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // One transfer of the whole source size from offset 0; both streams close on exit,
            // also after an exception.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    public File getOrCreateDirectory(String dirName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);

        // false is returned both for a folder that already exists and for a failed creation; the
        // path is returned in both cases.
        if (!file.mkdirs()) {
            Log.e("test", "Directory not created");
        }
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mAdView.loadAd(adRequest);
        String filePath;
        // A missing extra reads as false, so callers that pass only "name" get the status folder.
        boolean full=getIntent().getBooleanExtra("video", false);

        if(!full) {
            String old = Environment.getExternalStorageDirectory().toString() +
                    "/WhatsApp/Media/.Statuses/";

            // Ends with a separator because the name is appended directly below.
            String newpath = Environment.getExternalStorageDirectory() +
                    File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

            File fileexit = new File(newpath);
            if (fileexit.exists()) {

                filePath = newpath+getIntent().getStringExtra("name");
                }
                else
                filePath=old+getIntent().getStringExtra("name");
        }
        else{


            // getOrCreateDirectory also tries to create this folder, so opening a saved video can
            // log "Directory not created" when the folder already exists.
            filePath=getOrCreateDirectory("DownloadedStatusFullVideos").getPath()+
                    "/"+getIntent().getStringExtra("name");
        }


        FloatingActionButton fab = findViewById(R.id.fab);

        // Hidden for files already in the saved-videos folder; the listener below is still
        // attached but cannot be clicked while the button is GONE.
        if(full)
        {
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filePath is assigned once on each branch above, which keeps it effectively final
                // for capture here.
                saveStatus(view, filePath);

            }
        });
        VideoView videoView = findViewById(R.id.videoView);


        videoView.setVideoURI(Uri.parse(filePath));
        // setVideoURI prepares the video asynchronously; VideoView keeps this start request and
        // begins playback once preparation completes.
        videoView.start();


        FloatingActionButton fab3 = findViewById(R.id.fab3);

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts playback again on request, for example after the clip has ended.
                videoView.start();

            }
        });


        FloatingActionButton fab2 = findViewById(R.id.fab2);

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareFile(filePath);

            }
        });


    }

}
