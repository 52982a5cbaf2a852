/*
 * Edits and publishes the route kept in the folder named by the pathFolder argument. The host
 * activity must implement OnFragmentInteractionListener, which onAttach enforces. onCreateView
 * reads the saved files through AddPoiManager to fill the form and fills the activity list, first
 * from HikeTypeApiListManager's cached list and then from a fresh request whose answer returns to
 * hikeTypeApiResponse. saveForm writes the form back through AddPoiManager. publishRoute then asks
 * the host to send the route, and AddPoiManager reports progress and the outcome through the
 * EditorSendPathResponseReceived methods, which this fragment receives from onResume until
 * onDestroyView.
 */
package com.cytavio.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavio.android.R;
import com.cytavio.android.editor.callbacks.EditorSendPathResponseReceived;
import com.cytavio.android.editor.callbacks.HikeTypeApiListener;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.utils.CustomEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The form that publishes an edited route: its name, photo, description, area, activity and
 * difficulty, each kept in the route's folder as the files the publisher sends (HikeName,
 * HikePicture.jpg, HikeDescription, HikeArea, HikeType with the activity's id, HikeToughness from
 * 1 easy to 4 expert). "OK" keeps the form; "publish" keeps it and sends the route, whose progress
 * and end come back here.
 */
public class ShareRouteFragment extends Fragment implements EditorSendPathResponseReceived, HikeTypeApiListener {

    private static final String TAG = "ShareRouteFragment";
    private static final String ARG_PATH = "pathFolder";
    private static final String PICTURE = "HikePicture.jpg";
    /**
     * Tags the picture request, so onActivityResult can ignore results of other requests.
     */
    private static final int REQUEST_PICTURE = 3101;

    /** The last error of a publish, for the screen to tell. */
    public static String MESSAGE_TO_SHOW = "";

    /**
     * The host of the form: it publishes, keeps whether a route was sent and shows the progress.
     */
    public interface OnFragmentInteractionListener {
        void consumePublishApi(String hikeFolderCompletePath, String trackName);

        void saveParcoursStatus(boolean status, String parcourPath);

        void displayWaitingView(String status);

        void hideWaitingView();

        void getHikeTypeListFromApi(HikeTypeApiListener hikeTypeApiListener);
    }

    TextView titleTextView;
    CustomEditText titleEditor;
    ImageView imageSelected;
    ImageView imageEditor;
    EditText routeDescriptionEditor;
    EditText geoAreaEditor;
    Spinner activityRouteSpinner;
    Spinner difficultyRouteSpinner;
    Button shareRouteBtn;
    View validateShareBtn;

    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;
    private String pathFolder;
    private final List<HikeTypeListApiResponse> hikeTypes = new ArrayList<>();

    public static ShareRouteFragment newInstance(String pathFolder) {
        ShareRouteFragment fragment = new ShareRouteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, pathFolder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing at attach time means a wrong host shows up at once, not at the first
            // publish.
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the host is gone; every later use of mListener checks for null first.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_route, container, false);
        unbinder = ButterKnife.bind(this, view);
        pathFolder = getArguments() != null ? getArguments().getString(ARG_PATH) : null;

        // The name fills both the read-only title and the editor, so either one shows the saved
        // name.
        String name = saved("HikeName");
        titleTextView.setText(name);
        titleEditor.setText(name);
        routeDescriptionEditor.setText(saved("HikeDescription"));
        geoAreaEditor.setText(saved("HikeArea"));
        showPicture();

        List<String> difficulties = Arrays.asList(getResources().getStringArray(R.array.difficulty_list));
        // The first entry of difficulty_list is dropped, so position p stands for toughness p+1. A
        // saved "3" selects position 2, and an empty or unparsable file gives max(0, 0−1) = 0.
        difficultyRouteSpinner.setAdapter(spinnerAdapter(difficulties.subList(1, difficulties.size())));
        difficultyRouteSpinner.setSelection(Math.max(0, parse(saved("HikeToughness")) - 1));

        // The cached list shows at once and the API answer replaces it later. An empty cache is
        // ignored by hikeTypeApiResponse, so the spinner stays empty until the API answers.
        hikeTypeApiResponse(HikeTypeApiListManager.getInstance().getHikeTypeListList());
        if (mListener != null) {
            mListener.getHikeTypeListFromApi(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AddPoiManager.getInstance().setEditorSendPathResponseReceived(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AddPoiManager.getInstance().setEditorSendPathResponseReceived(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The activities offered: the hike types of the API, named by their sub type.
     */
    @Override
    public void hikeTypeApiResponse(List<HikeTypeListApiResponse> hikeTypeList) {
        // An answer that comes with no list, an empty list, or no spinner returns without touching
        // the kept types, so the last good list stays in use.
        if (hikeTypeList == null || hikeTypeList.isEmpty() || activityRouteSpinner == null) {
            return;
        }
        hikeTypes.clear();
        hikeTypes.addAll(hikeTypeList);
        List<String> names = new ArrayList<>();
        int selected = 0;
        // The saved type is matched by id, not by position. With no match the first entry is
        // selected, and if several entries share the id the last one wins.
        int savedType = parse(saved("HikeType"));
        for (int i = 0; i < hikeTypes.size(); i++) {
            names.add(hikeTypes.get(i).getSub_type());
            if (hikeTypes.get(i).getId() == savedType) {
                selected = i;
            }
        }
        activityRouteSpinner.setAdapter(spinnerAdapter(names));
        activityRouteSpinner.setSelection(selected);
    }

    public void enableEditTitle() {
        // Once the editor is visible, saveForm takes the name from it instead of from the
        // read-only title.
        titleTextView.setVisibility(View.GONE);
        titleEditor.setVisibility(View.VISIBLE);
        titleEditor.requestFocus();
    }

    public void editRoutePhoto() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result returns here, so the current picture file and preview stay
        // as they were.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picture = data.getData();
        // Copies the picked content into the route folder as HikePicture.jpg, replacing any
        // earlier picture. try-with-resources closes both streams, and read returns -1 at the end
        // of the stream, which ends the loop.
        try (InputStream in = getActivity().getContentResolver().openInputStream(picture);
             OutputStream out = new FileOutputStream(new File(pathFolder, PICTURE))) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.e(TAG, "the picture could not be copied: " + e);
            return;
        }
        // The preview is decoded again from the copied file, so it shows exactly what will be
        // sent.
        showPicture();
    }

    private void showPicture() {
        File file = new File(pathFolder, PICTURE);
        if (!file.exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height: a 4000×3000 photo becomes
        // 1000×750, so the preview needs far less memory.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        try {
            // If the EXIF data cannot be read, the error is logged and the bitmap is shown
            // unrotated.
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            bitmap = rotateBitmap(bitmap, orientation);
        } catch (Exception e) {
            Log.e(TAG, "no orientation: " + e);
        }
        imageSelected.setImageBitmap(bitmap);
    }

    /**
     * The bitmap turned upright as the EXIF orientation tells; the same bitmap for a normal or
     * unknown orientation.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        // Each case sets a rotation or mirror; for example, ROTATE_90 turns a 1000×750 bitmap into
        // 750×1000. When a new bitmap is made, the input is recycled, so callers must use only the
        // returned bitmap after this call.
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public void validateShareRoute() {
        // Saving comes before going back, so the files are written before the screen leaves.
        saveForm();
        goBack();
    }

    public void publishRoute() {
        // The name returned by saveForm is the one just written to HikeName, so the publish and
        // the files agree.
        String name = saveForm();
        if (mListener != null) {
            mListener.consumePublishApi(pathFolder, name);
        }
    }

    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Writes the form into the route's files; returns the route's name.
     */
    private String saveForm() {
        // The editor's text is used only while the editor is visible, that is after
        // enableEditTitle; otherwise the read-only title is kept.
        String name = titleEditor.getVisibility() == View.VISIBLE && titleEditor.getText() != null
                ? titleEditor.getText().toString().trim() : titleTextView.getText().toString();
        AddPoiManager files = AddPoiManager.getInstance();
        files.saveFile(pathFolder, "HikeName", name);
        files.saveFile(pathFolder, "HikeDescription", routeDescriptionEditor.getText().toString());
        files.saveFile(pathFolder, "HikeArea", geoAreaEditor.getText().toString());
        // Position p is stored as p+1, so position 0 gives "1". With nothing selected the position
        // is -1, which stores "0".
        files.saveFile(pathFolder, "HikeToughness", String.valueOf(difficultyRouteSpinner.getSelectedItemPosition() + 1));
        int type = activityRouteSpinner.getSelectedItemPosition();
        // HikeType is written only for a valid position, so while no types are loaded the file
        // keeps its earlier value.
        if (type >= 0 && type < hikeTypes.size()) {
            files.saveFile(pathFolder, "HikeType", String.valueOf(hikeTypes.get(type).getId()));
        }
        titleTextView.setText(name);
        return name;
    }

    private String saved(String key) {
        // Gives "" both when there is no folder and when the file has no content, so callers never
        // get null.
        String value = pathFolder == null ? null : AddPoiManager.getInstance().readSavedFileContent(pathFolder, key);
        return value == null ? "" : value;
    }

    /**
     * Surrounding spaces are trimmed, and empty or non-numeric text gives 0. Callers always pass
     * the result of saved(), which is never null.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void pathUploadSucceed(String trackName, String folderCompletePath) {
        // The host records that the route in this folder is published, then hides the waiting
        // view.
        if (mListener != null) {
            mListener.saveParcoursStatus(true, folderCompletePath);
            mListener.hideWaitingView();
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.share_route_published, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void pathUploadFailed(String reason) {
        // The log adds MESSAGE_TO_SHOW to the reason for this failure.
        Log.e(TAG, "publish failed: " + reason + " " + MESSAGE_TO_SHOW);
        if (mListener != null) {
            mListener.hideWaitingView();
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.share_route_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void poiUploadSucceed(int count) {
        // Shows the count in the host's waiting view; without a host or activity the update is
        // skipped.
        if (mListener != null && getActivity() != null) {
            mListener.displayWaitingView(getString(R.string.share_route_sending_pois, count));
        }
    }

    @Override
    public void gpxFileUploadSucceed() {
    }

    @Override
    public void startUploadGpx() {
    }

    @Override
    public void startUploadPois(int pathId) {
        poiUploadSucceed(pathId);
    }
}
