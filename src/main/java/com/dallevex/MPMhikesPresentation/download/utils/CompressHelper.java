package com.dallevex.MPMhikesPresentation.download.utils;

import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

import java.io.File;

/**
 * The app's zip and folder helper (com.cytavio.android.download.utils.CompressHelper) as the SDK
 * uses it, on the SDK's download folder MP_SDK_DOWNLOAD_PATH.
 */
public class CompressHelper extends com.cytavio.android.download.utils.CompressHelper {

    /** Removes what a cancelled download left: the file or the folder and all it holds. */
    public static boolean deleteZipWhenClickCancel(File file) {
        return file.isDirectory() ? deleteDirectory(file) : file.delete();
    }

    /** Whether the hike's zip was extracted: its folder MP_SDK_DOWNLOAD_PATH/ref/ref/ is there. */
    public static boolean checkIfHikeExist(String reference) {
        return new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + reference + "/" + reference).isDirectory();
    }
}
