package com.dallevex.MPMhikesPresentation.download.utils;

import java.io.File;

/**
 * The app's zip and folder helper (com.cytavio.android.download.utils.CompressHelper) as the SDK
 * uses it, with the removal of a cancelled download's files.
 */
public class CompressHelper extends com.cytavio.android.download.utils.CompressHelper {

    /** Removes what a cancelled download left: the file or the folder and all it holds. */
    public static boolean deleteZipWhenClickCancel(File file) {
        return file.isDirectory() ? deleteDirectory(file) : file.delete();
    }
}
