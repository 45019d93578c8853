/*
 * Supplies the main screen's pager with one StatusListFragment per entry of TAB_TITLES, and with
 * each tab's title. The tab's position is passed straight to the fragment as its section number.
 */
package talnono.com.StatusDownload.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import talnono.com.StatusDownload.R;

/**
 * The main screen's three tabs: status images, status videos and saved full videos.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here fixes the section numbers. StatusListFragment reads 0 as images, 1 as videos
     * and 2 as saved videos, so reordering or adding a title changes what each tab lists.
     */
    private static final int[] TAB_TITLES =
            {R.string.tab_images, R.string.tab_videos, R.string.tab_saved_videos};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // With this behaviour only the visible page's fragment is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return StatusListFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
