/*
 * Builds an OK/Cancel dialog. OK sends a turn-by-turn Google Maps intent to the coordinates held
 * in the fragment's arguments, and Cancel only closes.
 */
package com.dallevex.sdknavigation.navigation.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dallevex.sdknavigation.R;

/**
 * Offers to be guided by Google Maps to the place in its arguments "lat" and "long".
 */
public class MpGoogleDirectionDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getDouble gives 0.0 for a missing key, so a Bundle without "lat" or "long" targets 0 on
        // that axis.
        double lat = requireArguments().getDouble("lat"), lon = requireArguments().getDouble("long");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.google_direction_title)
                .setMessage(R.string.google_direction_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // For example, lat 45.5 and long 6.2 give the URI
                    // "google.navigation:q=45.5,6.2".
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lon));
                    intent.setPackage("com.google.android.apps.maps");
                    // Setting the package limits the intent to Google Maps. Without it installed,
                    // startActivity throws ActivityNotFoundException, which is caught, so the
                    // dialog just closes.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Google Maps is not available on this device; nothing to open.
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
