/*
 * Builds one tab's content. newInstance stores the section number in the fragment's arguments.
 * onCreateView picks the folder for that section, lists its file names sorted and filtered by
 * section, and makes a tap open imageviewrs for images or player for videos. The folder is read
 * only when the view is created, so files added later appear only once the view is rebuilt.
 */
package talnono.com.StatusDownload.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talnono.com.StatusDownload.imageviewrs;
import talnono.com.StatusDownload.player;

/**
 * One tab's list of file names, read when its view is made. Names starting with "." (such as
 * .nomedia) are left out. A tap opens the image viewer or the player with the name in "name".
 */
public class StatusListFragment extends Fragment {

    private static final String ARG_SECTION = "section";
    /**
     * These values match the tab positions of SectionsPagerAdapter, which passes its position in
     * as the section.
     */
    private static final int IMAGES = 0;
    private static final int VIDEOS = 1;
    private static final int SAVED_VIDEOS = 2;

    static StatusListFragment newInstance(int section) {
        StatusListFragment fragment = new StatusListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    /** The Android/media location wins when it exists, as in imageviewrs and player. */
    private static File statusesFolder() {
        File root = Environment.getExternalStorageDirectory();
        File media = new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // When neither folder exists, the second path is still returned. Its list() then gives
        // null and the tab stays empty.
        return media.exists() ? media : new File(root, "WhatsApp/Media/.Statuses");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int section = requireArguments().getInt(ARG_SECTION);
        File folder = section == SAVED_VIDEOS
                ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DownloadedStatusFullVideos")
                : statusesFolder();
        final List<String> names = new ArrayList<>();
        // list() gives null when the folder is missing or cannot be read, and the null check below
        // turns that into an empty list.
        String[] entries = folder.list();
        if (entries != null) {
            // Plain string order compares code points, so "B.jpg" sorts before "a.jpg".
            Arrays.sort(entries);
            // Example with a.jpg, b.mp4 and .nomedia on the images tab (section 0). .nomedia is
            // dropped by its dot. b.mp4 fails because (false == true) is false. Only a.jpg stays,
            // and the videos tab keeps only b.mp4. contains matches ".mp4" anywhere in the name,
            // so "x.mp4.jpg" counts as a video.
            for (String name : entries) {
                // The statuses folder holds both kinds: videos are the ".mp4" entries.
                if (!name.startsWith(".") && (section == SAVED_VIDEOS || (section == VIDEOS) == name.contains(".mp4"))) {
                    names.add(name);
                }
            }
        }

        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved videos also open in player. The "video" extra set below makes player read
                // the name from the saved full-videos folder instead of the statuses folder.
                Intent intent = new Intent(getContext(), section == IMAGES ? imageviewrs.class : player.class);
                // names is the list the adapter shows, so the position indexes it directly. Only
                // the bare file name is sent, not a path.
                intent.putExtra("name", names.get(position));
                if (section == SAVED_VIDEOS) {
                    intent.putExtra("video", true);
                }
                startActivity(intent);
            }
        });
        return list;
    }
}
