package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Google Maps' SupportMapFragment (the renderer needs Play services, which this host
 * lacks). Declared here as a type only; nothing creates one yet.
 */
public class SupportMapFragment extends Fragment {
}
