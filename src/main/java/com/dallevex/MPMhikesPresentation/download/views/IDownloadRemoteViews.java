package com.dallevex.MPMhikesPresentation.download.views;

/**
 * The download screen as the download's steps tell it how far they are: the zip's progress, then
 * the end of the extraction and of the whole download (the storing steps may call from a
 * background thread).
 */
public interface IDownloadRemoteViews {
    void showDownloadProgress(int percent);

    void hideProgressExtraction();

    void initViewsWhenExtractFileFinished(boolean success, String reference);
}
