/*
 * A single shared instance relays editor events to the listener registered for each kind. The
 * events are poi added or cancelled, path and poi upload progress, and a forbidden delete with its
 * response code. It also stores small text values as "<key>.txt" files in a folder, saves a poi
 * picture as picture.jpg, starts the camera for a picture, and keeps the editor's map markers
 * keyed by description. destroy drops the instance, so the next getInstance starts with no
 * listeners and no markers.
 */
package com.cytavio.android.editor.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.cytavio.android.editor.callbacks.AddPoiCallbacks;
import com.cytavio.android.editor.callbacks.EditorSendPathResponseReceived;
import com.cytavio.android.editor.callbacks.ForbiddenDeletePathCallbacks;
import com.cytavio.android.editor.fragment.AddPoiDialogFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * this manager forwards the editor's poi and upload events to the registered callbacks
 * and stores poi data in files
 */
public class AddPoiManager {
    private static AddPoiManager INSTANCE;
    /**
     * Request code passed to startActivityForResult, by which the fragment's onActivityResult can
     * recognise the camera result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Each slot holds one listener: a setter replaces the previous one, and null turns the
     * matching send methods into no-ops.
     */
    private AddPoiCallbacks addPoiCallbacks;
    private EditorSendPathResponseReceived editorSendPathResponseReceived;
    private ForbiddenDeletePathCallbacks forbiddenDeletePathCallback;

    //to keep track of the added markers
    private LinkedHashMap<String, Marker> allAddedMarkers = new LinkedHashMap<>();

    private AddPoiManager() {

    }

    /**
     * Created on first use and reused afterwards. After destroy, the next call builds a fresh
     * instance with empty state.
     */
    public static AddPoiManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AddPoiManager();
        }
        return INSTANCE;
    }

    public static void destroy() {
        INSTANCE = null;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to picture.jpg in poiPath, deleting any previous
     * file first. poiPath is not created here, so a missing folder makes the stream fail and the
     * method returns false.
     */
    public boolean saveImage(Bitmap finalBitmap, String poiPath) {
        String fileName = "picture.jpg";
        File file = new File(poiPath, fileName);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void dispatchTakePictureIntent(AddPoiDialogFragment fragment) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to temp.jpg at the root of external storage, so the
        // result handler must read it from that file. The app's FileProvider hands that file on.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity(),
                fragment.getActivity().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        fragment.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    public void setAddPoiCallback(AddPoiCallbacks addPoiCallbacks) {
        this.addPoiCallbacks = addPoiCallbacks;
    }

    public void sendAddPoiCallaback(String addPoiName, String toStringValue) {
        // notify the listener that a new poi was added
        if (addPoiCallbacks != null) {
            addPoiCallbacks.poiEditorAdded(addPoiName, toStringValue);
        }
    }

    public void sendaddPoiDialogFragmentCancelledCallaback() {
        // notify the listener that adding the poi was cancelled
        if (addPoiCallbacks != null) {
            addPoiCallbacks.addPoiDialogFragmentCancelled();
        }
    }


    public void setEditorSendPathResponseReceived(EditorSendPathResponseReceived editorSendPathResponseReceived) {
        this.editorSendPathResponseReceived = editorSendPathResponseReceived;
    }

    public void sendPoiUploadSucceed(int poiDbId) {
        if (editorSendPathResponseReceived != null) {
            editorSendPathResponseReceived.poiUploadSucceed(poiDbId);
        }
    }

    public void sendPathUploadSucceed(String pathSerVerId, String folderCompletePath) {
        if (editorSendPathResponseReceived != null) {
            editorSendPathResponseReceived.pathUploadSucceed(pathSerVerId, folderCompletePath);
        }
    }

    public void sendPathUploadFailed(String folderCompletePath) {
        if (editorSendPathResponseReceived != null) {
            editorSendPathResponseReceived.pathUploadFailed(folderCompletePath);
        }
    }

    public void sendStartUploadGpx() {
        if (editorSendPathResponseReceived != null) {
            editorSendPathResponseReceived.startUploadGpx();
        }
    }

    public void sendstartUploadPois(int allPoisSize) {
        if (editorSendPathResponseReceived != null) {
            editorSendPathResponseReceived.startUploadPois(allPoisSize);
        }
    }

    /**
     * Writes valueToBeSaved as the whole content of "<key>.txt" in filePath, creating missing
     * folders first; FileWriter truncates, so an earlier value is replaced. For example,
     * saveFile(dir, "HikeName", "Lake") makes HikeName.txt holding "Lake", which
     * readSavedFileContent(dir, "HikeName") returns. Any exception is swallowed and reported as
     * false.
     */
    public boolean saveFile(String filePath, String key, String valueToBeSaved) {
        Log.e("saveFile", "valueToBeSaved = " + valueToBeSaved);
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = String.format("%s%s", key, ".txt");
            File gpxfile = new File(dir, fileName);
            try (FileWriter writer = new FileWriter(gpxfile)) {
                writer.append(valueToBeSaved);
                writer.flush();
            }
            return true;
        } catch (IOException e) {
            e.toString();
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Deletes "<foldername>.txt" in filePath. A missing folder counts as success and returns true,
     * while a missing file in an existing folder gets false from File.delete.
     */
    public boolean deleteFile(String filePath, String foldername) {
        Log.e("deleteFile", "valueToBedeleted = " + foldername);
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                return true;
            }
            String fileName = String.format("%s%s", foldername, ".txt");

            File file = new File(dir, fileName);

            boolean result = file.delete();
            return result;

        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Returns null only when the folder is missing. A missing or unreadable file gives "". A final
     * line break is dropped, so "a\nb\n" is read back as "a\nb".
     */
    public String readSavedFileContent(String filePath, String key) {

        File dir = new File(filePath);
        if (!dir.exists()) {
            return null;
        }
        String fileName = String.format("%s%s", key, ".txt");
        File file = new File(dir, fileName);


        //Read text from file
        StringBuilder text = new StringBuilder();

        // If the file can't be opened or read, the exception is swallowed and the text collected
        // so far, possibly empty, is returned.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;

            // The separator starts empty and becomes "\n" only after the first line, so lines are
            // joined by single line breaks. readLine also strips "\r\n", so Windows line endings
            // come back as "\n".
            for (String lineBreak = ""; (line = br.readLine()) != null; lineBreak = "\n") {
                text.append(lineBreak).append(line);
            }
        } catch (IOException e) {
        }
        return text.toString();
    }


    public void removeMarkerObject(String descValue) {
        if (allAddedMarkers.containsKey(descValue)) {
            allAddedMarkers.remove(descValue);
        }
    }

    public void addMarkerObject(String descValue, Marker marker) {
        // LinkedHashMap keeps first-insertion order, and putting an existing key replaces its
        // marker without moving it.
        allAddedMarkers.put(descValue, marker);
    }

    /**
     * Returns the live map, so changes made by callers alter the manager's own markers.
     */
    public Map<String, Marker> getAllAddedMarkers() {
        return allAddedMarkers;
    }

    public void clearAllAddedMarkers() {
        allAddedMarkers.clear();
    }

    public void setForbiddenDeletePathCallbacks(ForbiddenDeletePathCallbacks forbiddenDeletePathCallback) {
        this.forbiddenDeletePathCallback = forbiddenDeletePathCallback;
    }

    public ForbiddenDeletePathCallbacks getForbiddenDeletePathCallbacks() {
        return this.forbiddenDeletePathCallback;
    }

    /**
     * Forwards the response code only when a listener is set.
     */
    public void forbiddenDelete(int responseCode) {
        if (forbiddenDeletePathCallback != null) {
            forbiddenDeletePathCallback.forbiddenDelete(responseCode);
        }
    }


}
