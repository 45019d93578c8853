/*
 * Shows one image from a .Statuses folder and offers two actions on it: saving a copy into a
 * public Pictures subfolder, and sharing it through a chooser. onCreate builds the file path from
 * the "name" extra, and both button listeners capture that same path. Saving runs
 * getOrCreateDirectory, creates a uniquely named target, copies the bytes with copyFile, and then
 * asks the media scanner to index the copy.
 */
package talnono.com.StatusDownload;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

public class imageviewrs extends AppCompatActivity {


    /**
     * Copies filePath into Pictures/DownloadedStatus under a fresh name and confirms in a Snackbar
     * attached to view. On an IO failure it prints the stack trace and returns without any
     * message.
     */
    private void saveStatus(View view, String filePath) {
        // The stamp is eight date digits, an underscore and six time digits; the random part that
        // createTempFile adds keeps two saves in the same second apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "StatusDownloder_A" + timeStamp + "_";
        File source = new File(filePath);
        File des = null;
        File directory = getOrCreateDirectory("DownloadedStatus");
        try {
            // Any path containing ".mp4" anywhere is saved as video, and every other file gets a
            // .jpg suffix whatever its real type.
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
            // Removes the empty or partial target created above, so a failed copy leaves no stray
            // file.
            des.delete();
            return;
        }
        Snackbar.make(view, R.string.downloaded, Snackbar.LENGTH_LONG).show();
        // Registers the new file with the media store so galleries can list it; the completion
        // callback does nothing.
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
        // JPEG is the default type, and it switches to video/mp4 by the same ".mp4" substring test
        // used when saving.
        share.setType("image/jpeg");

        if (filePath.contains(".mp4"))
            share.setType("video/mp4");

        startActivity(Intent.createChooser(share, "Share  to.."));
    }

    /**
     * Copies src into dst in one channel transfer of src's full size. dst is created or truncated,
     * and try-with-resources closes both streams even when the transfer throws.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    public File getOrCreateDirectory(String dirName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);

        // mkdirs returns false both when the folder already exists and when creation fails, so the
        // log line appears in either case and the File is returned regardless.
        if (!file.mkdirs()) {
            Log.e("test", "Directory not created");
        }
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewrs);
        ImageView img = findViewById(R.id.imageView);

        String old = Environment.getExternalStorageDirectory().toString() +
                "/WhatsApp/Media/.Statuses/";

        String newpath = Environment.getExternalStorageDirectory() +
                File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        String dirPath;
        File fileexit = new File(newpath);
        // Uses the location under Android/media when it exists, and otherwise the older folder at
        // the storage root.
        if (fileexit.exists()) {
            dirPath = newpath;
        }
        else
            dirPath = old;


        String name = getIntent().getStringExtra("name");

        // filePath is never reassigned, so the anonymous click listeners below can capture it.
        String filePath = dirPath + "/" + name;

        img.setImageURI(Uri.parse(filePath));

        AdView mAdView = findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveStatus(view, filePath);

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
