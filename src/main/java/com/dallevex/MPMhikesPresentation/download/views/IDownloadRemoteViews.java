package com.dallevex.MPMhikesPresentation.download.views;

/** The download screen as the storing steps tell it that the extraction is over. */
public interface IDownloadRemoteViews {
    void hideProgressExtraction();

    void initViewsWhenExtractFileFinished(boolean success, String reference);
}
