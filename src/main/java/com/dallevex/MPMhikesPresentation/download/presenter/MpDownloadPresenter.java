package com.dallevex.MPMhikesPresentation.download.presenter;

/**
 * The download screen's presenter (its work is part 2 of the presentation SDK). isExtractDone
 * tells the storing steps that the hike's zip has been extracted.
 */
public class MpDownloadPresenter {
    public static boolean isExtractDone = false;
}
