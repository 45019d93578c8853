/*
 * Stand-in for the AppIntro library's AppIntro activity: the added slides in a ViewPager over a
 * bottom bar with Skip, Next and Done.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    /** A fixed id, so that the pager's fragments find their container again after a restart. */
    private static final int PAGER_ID = 0x00a1_0001;

    /** The slides, in addSlide order. */
    protected List<Fragment> fragments = new ArrayList<>();
    private ViewPager pager;
    private PagerAdapter adapter;
    private LinearLayout bar;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private boolean skipShown = true;
    private boolean progressShown = true;
    private int current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(PAGER_ID);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = fragments.get(current);
                current = position;
                updateButtons();
                onSlideChanged(old, fragments.get(position));
            }
        });

        skipButton = button("Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(fragments.get(current));
            }
        });
        nextButton = button("Next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(current + 1);
            }
        });
        doneButton = button("Done", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed(fragments.get(current));
            }
        });
        bar = new LinearLayout(this);
        bar.addView(skipButton);
        // The library's bar shows progress dots between Skip and the Next or Done buttons. This
        // stub has only an empty spacer there, so no slide indicator appears.
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(nextButton);
        bar.addView(doneButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
        updateButtons();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void updateButtons() {
        boolean last = current == fragments.size() - 1;
        skipButton.setVisibility(skipShown ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(progressShown && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressShown && last ? View.VISIBLE : View.GONE);
    }

    public void addSlide(@NonNull Fragment fragment) {
        fragments.add(fragment);
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressShown = enabled;
        updateButtons();
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }
}
