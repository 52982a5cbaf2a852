package com.androidmapsextensions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for android-maps-extensions' SupportMapFragment (Google Maps draws nothing without Play
 * services): an empty view whose map is handed over at once by getExtendedMapAsync.
 */
public class SupportMapFragment extends com.google.android.gms.maps.SupportMapFragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public GoogleMap getExtendedMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    public void getExtendedMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(getExtendedMap());
    }
}
