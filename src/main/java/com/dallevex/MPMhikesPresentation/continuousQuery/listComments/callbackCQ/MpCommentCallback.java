package com.dallevex.MPMhikesPresentation.continuousQuery.listComments.callbackCQ;

import android.database.Cursor;

import com.motwin.android.streamdata.ContinuousQueryController;

/** What the hike comments continuous query tells: no rows, a timeout, or new rows. */
public interface MpCommentCallback {
    void onCommentListNoData();

    void onCommentListDidTimeOut();

    void onCommentListDataChanged(ContinuousQueryController controller, Cursor cursor);
}
