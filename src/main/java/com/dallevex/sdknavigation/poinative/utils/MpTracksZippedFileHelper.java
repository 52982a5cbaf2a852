package com.dallevex.sdknavigation.poinative.utils;

import com.dallevex.sdknavigation.base.MpApplicationStaticValues;

/**
 * Where a downloaded hike's files are: under the download path, in <travelId>/<reference>/data/.
 */
public class MpTracksZippedFileHelper {
    /**
     * No separator is added before travelId, so the download root must end with one.
     */
    public static String getDataFilePath(String travelId, String reference, String fileName) {
        return MpApplicationStaticValues.SDK_DOWNLOAD_PATH + travelId + "/" + reference + "/data/" + fileName;
    }

    /**
     * The folder of the hike's pictures, ending with "/".
     */
    public static String getIconUrL(String travelId, String reference) {
        return getDataFilePath(travelId, reference, "");
    }

    /**
     * As a file: URL.
     */
    public static String getDataContentPath(String travelId, String reference, String fileName) {
        return "file://" + getDataFilePath(travelId, reference, fileName);
    }

    /**
     * With addFilePrefix false this is a plain file path, as used for renaming; true gives a file:
     * URL for loading images.
     */
    public static String getTrackProgressDefaultImagePath(String travelId, String reference, boolean addFilePrefix) {
        return (addFilePrefix ? "file://" : "") + getDataFilePath(travelId, reference, "deniv_deafult_background.png");
    }

    public static String getTrackColoredDefaultImagePath(String travelId, String reference, boolean addFilePrefix) {
        return (addFilePrefix ? "file://" : "") + getDataFilePath(travelId, reference, "deniv_colored_background.png");
    }
}
