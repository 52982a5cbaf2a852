package com.mylhyl.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for TakePhoto's manager (no registry serves the library), with the members the app
 * calls: createForResult sets the callback that the next photo taken (or its failure) goes to.
 * pickPhoto lets the user pick a photo (the system's image picker, through a headless fragment
 * that receives the answer) and hands a copy of it in the app's cache to that callback.
 */
public final class TakePhotoManager {
    private static final TakePhotoManager instance = new TakePhotoManager();

    private TakePhotoResult result;

    private TakePhotoManager() {
    }

    public static TakePhotoManager getInstance() {
        return instance;
    }

    /** savedInstanceState: the caller's restored state (a capture under way would be found there). */
    public void createForResult(Bundle savedInstanceState, TakePhotoResult result) {
        this.result = result;
    }

    /** Lets the user pick a photo; the screen owning the manager's fragments gets no result itself. */
    public void pickPhoto(FragmentManager manager) {
        manager.beginTransaction().add(new PickerFragment(), PickerFragment.class.getName()).commitNow();
    }

    private void deliver(Activity activity, Uri uri) {
        if (result == null) {
            return;
        }
        File photo = new File(activity.getCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            result.onFailure(String.valueOf(e.getMessage()));
            return;
        }
        result.onResultFile(photo);
    }

    /** Starts the picker once added, passes the picked image on and removes itself. */
    public static class PickerFragment extends Fragment {
        private static final int REQUEST_PICK = 4201;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                instance.deliver(requireActivity(), data.getData());
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
