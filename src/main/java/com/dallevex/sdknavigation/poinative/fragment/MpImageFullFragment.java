/*
 * Shows a local picture full screen with a title and can close itself after a delay. newInstance
 * stores the file URL, the title and the delay in the arguments. onCreateView loads the image if
 * its file exists and schedules the pop from the back stack.
 */
package com.dallevex.sdknavigation.poinative.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.sdknavigation.R;

import java.io.File;

/**
 * A picture on the whole screen with its title (a direction POI's photo); with a delay, it closes
 * itself after it.
 */
public class MpImageFullFragment extends Fragment {
    public static MpImageFullFragment newInstance(String imageUrl, String title, int autoCloseSeconds) {
        MpImageFullFragment fragment = new MpImageFullFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("title", title);
        args.putInt("autoCloseSeconds", autoCloseSeconds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_image_full, container, false);
        String url = requireArguments().getString("imageUrl");
        // Only a file that exists on disk is loaded, so a missing download leaves the image view
        // empty instead of failing.
        if (url != null && new File(Uri.parse(url).getPath()).exists()) {
            ((ImageView) view.findViewById(R.id.image_full)).setImageURI(Uri.parse(url));
        }
        ((TextView) view.findViewById(R.id.image_full_title)).setText(requireArguments().getString("title"));
        int autoClose = requireArguments().getInt("autoCloseSeconds");
        // A delay of 0 or less keeps the fragment open until it is closed some other way; 5
        // seconds gives a 5000 ms post.
        if (autoClose > 0) {
            view.postDelayed(() -> {
                // The post can run after the fragment was removed, and isAdded stops the pop then.
                // The pop goes by class name, so it acts only if the fragment was added to the
                // back stack under that name, and it also removes any entries above it.
                if (isAdded()) {
                    requireFragmentManager().popBackStack(MpImageFullFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }, autoClose * 1000L);
        }
        return view;
    }
}
