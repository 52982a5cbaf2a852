/*
 * Manages the on-disk folders of the track editor. It creates a hike folder only after making sure
 * the main editor folder and its copy exist. It lists hike folders, reading each hike's name from
 * its HikeName.txt through AddPoiManager. It also creates and deletes point-of-interest
 * subfolders, and lists directory contents after creating a missing directory. Folder deletions go
 * through CompressHelper.deleteDirectory, and a vocal-permission flag is kept in the
 * SharedPreferences file "AlertCguPrefKey".
 */
package com.cytavio.android.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.util.Preconditions;

import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.utils.TracksZippedFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorTrackListHelper {

    // create the hike folder if it doesn't exist yet, together with the main editor folders
    public static String createEditorFolder(String folderCompletePath) {
        String hikeFolderPath = TracksZippedFileHelper.patHhikeFolder(folderCompletePath);
        File editorFolder = new File(hikeFolderPath);
        boolean mainFolderExists = editorFolder.exists();
        // The && short-circuits, so the copy folder is not attempted when the main editor folder
        // can't be made. The hike folder is made only when both exist, and mkdir creates one level
        // only, so it fails if the hike folder's parent is missing.
        if (!mainFolderExists) {
            if (createMainEditorFolder() && createMainEditorFolderCopy()) {
                editorFolder.mkdir();
            }
        }
        // The path is returned whether or not the folder was created, so callers can't tell from
        // it that the folder exists.
        return editorFolder.getPath().toString();
    }

    public static List<EditorTrackModel> getAllEditorFolder() {
        List<EditorTrackModel> listOfTrackModelWithoutMainFolder = new ArrayList<>();

        for (File fileToScan : DownloadsVerificationHelper.getAllEditorFolder()) {
            EditorTrackModel editorTrackModel = new EditorTrackModel();
            // listFiles returns null for an entry that isn't a directory or can't be read, so such
            // entries are skipped. An empty directory gives an empty array and is still listed.
            if (fileToScan.listFiles() != null) {
                // Because the folder exists, a missing HikeName.txt yields "" rather than null.
                String hikeName = AddPoiManager.getInstance().readSavedFileContent(fileToScan.getPath(), "HikeName");
                editorTrackModel.setName(hikeName);
                editorTrackModel.setFolderCompletePath(fileToScan.getPath());
                listOfTrackModelWithoutMainFolder.add(editorTrackModel);
            }
        }


        return listOfTrackModelWithoutMainFolder;
    }


    /**
     * this function removes the main hike folder
     *
     * @param hikeFolderPath
     */
    public static void removeHikeFolder(String hikeFolderPath) {
        CompressHelper.deleteDirectory(new File(hikeFolderPath));
    }

    /**
     * this function removes the poi hike folder
     *
     * @param path
     * @return the result of the deletion, false if the folder doesn't exist
     */
    public static boolean removePoiHikeFolder(String path) {
        File myFile = new File(path);
        if (myFile.exists()) {
            return CompressHelper.deleteDirectory(myFile);
        }
        return false;
    }

    /**
     * this function removes the poi folder
     *
     * @param editorPathFolder
     * @param poiName
     * @return true if the folder existed
     */
    public static boolean removePoiFolder(String editorPathFolder, String poiName) {
        Boolean isDeleted = false;
        // The first five characters of poiName are dropped before building the path, so
        // "abcdeLake" maps to editorPathFolder + "/Lake". A name shorter than five characters
        // throws StringIndexOutOfBoundsException.
        String poiPath = editorPathFolder + "/" + poiName.substring(5);
        File poiFolder = new File(poiPath.toString());
        if (poiFolder.exists()) {
            // The deletion result is not checked, so even a partial deletion returns true.
            CompressHelper.deleteDirectory(poiFolder);
            isDeleted = true;
        }
        return isDeleted;
    }

    /**
     * Creates the top-level editor folder if missing and reports whether it exists afterwards, so
     * an existing folder also counts as success.
     */
    private static boolean createMainEditorFolder() {
        File editorFolder = new File(TracksZippedFileHelper.pathEditorFolder());
        if (!editorFolder.exists()) {
            editorFolder.mkdir();
        }
        return editorFolder.exists();
    }

    /**
     * Same pattern as createMainEditorFolder, applied to the copy folder, and both must succeed
     * before createEditorFolder makes a hike folder.
     */
    private static boolean createMainEditorFolderCopy() {
        File editorFolderCopy = new File(TracksZippedFileHelper.pathEditorFolderCopy());
        if (!editorFolderCopy.exists()) {
            editorFolderCopy.mkdir();
        }
        return editorFolderCopy.exists();
    }

    /**
     * Creates name as a direct child of mainFolderPath with mkdir, which fails silently if
     * mainFolderPath is missing. An existing folder is reused, and the path is returned either
     * way.
     */
    public static String createNewPoiFolder(String mainFolderPath, String name) {
        File poiFolderFile = new File(mainFolderPath + "/" + name);
        if (!poiFolderFile.exists()) {
            poiFolderFile.mkdir();
        }
        return poiFolderFile.getPath().toString();
    }

    /**
     * A path that isn't a directory is created with all its parents first, so a new path yields an
     * empty array. Null is still possible when creation fails or the path names a regular file.
     */
    public static File[] getFilesInEditorTrackDir(String editorTrackDirPath) {
        File downloadDirectory = new File(editorTrackDirPath);
        if (!downloadDirectory.isDirectory()) {
            downloadDirectory.mkdirs();
        }
        return downloadDirectory.listFiles();

    }

    /**
     * Keeps only the subdirectories, in listFiles order, which is unspecified. A null listing
     * gives an empty list, never null.
     */
    public static List<File> getOnlyDirectoryFile(String editorTrackDirPath) {
        File[] files = getFilesInEditorTrackDir(editorTrackDirPath);
        List<File> onlyFoldersFile = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    onlyFoldersFile.add(files[i]);
                }
            }
        }

        return onlyFoldersFile;
    }

    /**
     * Behaves exactly like getFilesInEditorTrackDir: it creates the directory if needed and can
     * still return null.
     */
    public static File[] getFilesInDDownloadir(String downloadPath) {
        File downloadDirectory = new File(downloadPath);
        if (!downloadDirectory.isDirectory()) {
            downloadDirectory.mkdirs();
        }
        return downloadDirectory.listFiles();
    }

    /**
     * Exact, case-sensitive match on the bare file name, stopping at the first hit. files must not
     * be null, and an empty array gives false.
     */
    public static boolean isFilePresent(String fileName, File[] files) {
        boolean result = false;
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals(fileName)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Use SharedPreferences to persist the vocal Permission Alert State
     *
     * @param isVocalPermissionShown : the new persisted value of isVocalPermissionShown
     */
    public static void saveVocalPermissionState(boolean isVocalPermissionShown, Context context) {
        Preconditions.checkNotNull(isVocalPermissionShown, "isVocalPermissionAlertShown cannot be null");
        try {
            SharedPreferences settings = context.getApplicationContext()
                    .getSharedPreferences("AlertCguPrefKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("vocalPermissionShown", isVocalPermissionShown);
            // commit writes synchronously. Any exception, including one from a null context, is
            // logged and swallowed, so the stored flag just stays unchanged.
            editor.commit();
        } catch (Exception e) {
            Log.e("Error", "Error shared pref");
        }
    }

    /**
     * Reads the flag written by saveVocalPermissionState from the same file and key, and gives
     * false until it has been saved once.
     */
    public static boolean getVocalPermissionState(Context context) {
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("AlertCguPrefKey", Context.MODE_PRIVATE);
        return prefs.getBoolean("vocalPermissionShown", false);
    }
}
