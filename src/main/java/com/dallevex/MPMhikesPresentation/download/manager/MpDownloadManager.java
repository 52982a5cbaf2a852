package com.dallevex.MPMhikesPresentation.download.manager;

/**
 * The one hike download that may run at a time: whether one runs and which hike it is.
 */
public class MpDownloadManager {
    private static MpDownloadManager instance;
    private boolean downloadInProgress;
    private String currentReferenceHikeDownloaded;

    public static synchronized MpDownloadManager getInstance() {
        if (instance == null) {
            instance = new MpDownloadManager();
        }
        return instance;
    }

    public boolean isDownloadInProgress() {
        return downloadInProgress;
    }

    public String getCurrentReferenceHikeDownloaded() {
        return currentReferenceHikeDownloaded;
    }

    /** The download of this hike starts. */
    public void startDownloadHike(String reference) {
        downloadInProgress = true;
        currentReferenceHikeDownloaded = reference;
    }

    public void stopDownloadHike() {
        downloadInProgress = false;
        currentReferenceHikeDownloaded = null;
    }
}
