/*
 * Stand-in for the AppIntro library's AppIntroFragment: one slide showing a SliderPage's title,
 * image and description in its colours on its background colour.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * Packs a SliderPage's title, description, image resource and colours into the fragment arguments,
 * then builds a centred vertical slide from them in code, unlike AppIntro, which inflates its own
 * layout resource.
 */
public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence("title", page.getTitle());
        args.putCharSequence("description", page.getDescription());
        args.putInt("image", page.getImageDrawable());
        args.putInt("titleColor", page.getTitleColor());
        args.putInt("descColor", page.getDescColor());
        args.putInt("bgColor", page.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bgColor"));
        layout.addView(text(args.getCharSequence("title"), args.getInt("titleColor"), 26));
        ImageView image = new ImageView(requireContext());
        image.setImageResource(args.getInt("image"));
        layout.addView(image);
        layout.addView(text(args.getCharSequence("description"), args.getInt("descColor"), 16));
        return layout;
    }

    private TextView text(CharSequence value, int color, int sizeSp) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
