package com.dallevex.sdknavigation.navigation.utils;

import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;

import java.io.File;

public class MpDownloadsVerificationHelper {
    /**
     * Gives the progress images of a downloaded hike the names the progress bar reads: deniv-A@2x.png
     * becomes the default background and deniv-B@2x.png the coloured one, unless already done.
     */
    public static void renameResourceFile(String travelId, String reference) {
        rename(MpTracksZippedFileHelper.getDataFilePath(travelId, reference, "deniv-A@2x.png"),
                MpTracksZippedFileHelper.getTrackProgressDefaultImagePath(travelId, reference, false));
        rename(MpTracksZippedFileHelper.getDataFilePath(travelId, reference, "deniv-B@2x.png"),
                MpTracksZippedFileHelper.getTrackColoredDefaultImagePath(travelId, reference, false));
    }

    private static void rename(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (source.exists() && !target.exists()) {
            source.renameTo(target);
        }
    }
}
