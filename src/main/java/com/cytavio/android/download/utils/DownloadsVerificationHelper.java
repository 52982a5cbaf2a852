/*
 * Inspects the folder at MP_SDK_DOWNLOAD_PATH: listing its entries and its subfolders, checking
 * whether a named subfolder holds anything, and deleting a hike's zip and folder.
 * getAllEditorFolder reads the TempEditor folder under EASY_MONTAIN_DOWNLOAD_PATH instead. Except
 * getFilesInDownloadir, which can return null, the methods turn a missing folder into false or an
 * empty list.
 */
package com.cytavio.android.download.utils;

import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsVerificationHelper {


    public static File[] getFilesInDownloadir() {
        Log.i("Downloads", "getFilesInDownloadir: ");
        File f = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH);
        // listFiles returns null when the path is missing or is not a directory, so callers must
        // check the result.
        File[] files = f.listFiles();
        return files;
    }

    public static boolean isFilePresent(String fileName) {
        getFilesInDownloadir();
        String path = MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + fileName;

        File directory = new File(path);
        File[] files = directory.listFiles();

        // True only when fileName names a directory with at least one entry; a missing path, a
        // plain file and an empty folder all give false.
        if (files == null) {
            return false;
        } else if (files.length == 0) {
            return false;
        } else {
            return true;
        }


    }

    public static boolean deleteZip(String hikeId) {

        // The zip is deleted from EASY_MONTAIN_DOWNLOAD_PATH, while the folder removed afterwards
        // lives under MP_SDK_DOWNLOAD_PATH.
        CompressHelper.deleteZip(hikeId);
        final String DIRECTORY = String.format(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + "/%s/", hikeId);
        final File FIXED_FOLDEER_PATH = new File(DIRECTORY);

        // Gives false when no folder exists, even if the zip was just deleted; otherwise it
        // returns the result of the recursive delete.
        if (FIXED_FOLDEER_PATH.exists()) {
            return CompressHelper.deleteDirectory(FIXED_FOLDEER_PATH);
        }

        return false;
    }


    /**
     * get only directory file
     *
     * @return List<File></>
     */
    public static List<File> getOnlyDirectoryFile() {
        File[] files = getFilesInDownloadir();
        List<File> filesList = new ArrayList<>();
        if (files == null) {
            // A missing download folder gives an empty list rather than null.
            return filesList;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                filesList.add(files[i]);
            }
        }

        return filesList;
    }

    public static List<File> getAllEditorFolder() {
        String nomMonDossier = ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "/TempEditor";
        File monDossier = new File(nomMonDossier);

        List<File> filesList = new ArrayList<>();

        if (monDossier.exists()) {
            File[] listFichiers = monDossier.listFiles();
            // The null test in the loop condition covers listFiles failing even after exists
            // returned true.
            for (int i = 0; listFichiers != null && i < listFichiers.length; i++) {
                if (listFichiers[i].isDirectory()) {
                    filesList.add(listFichiers[i]);
                }
            }
        }

        return filesList;

    }


}
