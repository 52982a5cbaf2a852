/*
 * Shows one hike's elevation profile. newInstance puts the hike into the fragment's arguments, and
 * onCreateView reads it back, switches the activity's orientation, sets the hike's name as title
 * and loads the profile picture from the hike's folder under the download root.
 */
package com.dallevex.sdknavigation.lineChart;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.navigation.models.MpHike;

/**
 * The hike's elevation profile (the picture data/deniv-B-HD.png of the downloaded hike), in
 * landscape.
 */
public class LineFragment extends Fragment {
    public static LineFragment newInstance(MpHike hike) {
        LineFragment fragment = new LineFragment();
        Bundle args = new Bundle();
        // The hike travels in the arguments Bundle, so a fragment the system recreates still finds
        // it in onCreateView.
        args.putSerializable("hike", hike);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, so instances must come from newInstance.
        MpHike hike = (MpHike) requireArguments().getSerializable("hike");
        View view = inflater.inflate(R.layout.mp_fragment_line, container, false);
        ((TextView) view.findViewById(R.id.line_title)).setText(hike.getName());
        // The reference appears twice. With reference "R1", the path is the root followed by
        // "/R1/R1/data/deniv-B-HD.png". decodeFile returns null for a missing or unreadable file,
        // which leaves the image empty.
        String path = MpApplicationStaticValues.SDK_DOWNLOAD_PATH + "/" + hike.getReference() + "/" + hike.getReference() + "/data/deniv-B-HD.png";
        ((ImageView) view.findViewById(R.id.line_profile)).setImageBitmap(BitmapFactory.decodeFile(path));
        return view;
    }
}
