package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's MapFragment (see com.mapbox.mapboxsdk.Mapbox): the editor only names it. */
@SuppressWarnings("deprecation")
public class MapFragment extends android.app.Fragment {
}
