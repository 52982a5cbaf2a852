/*
 * Keeps at most one comment query running. startCQComments stops any earlier one, shows progress
 * and starts a new query with this presenter as its listener; stopCQComments detaches and stops it
 * and clears the field. The query's callbacks turn its outcome into view calls: no data or a
 * timeout hide progress and report an error, and each data change passes the rows as a list.
 */
package com.dallevex.MPMhikesPresentation.detailsHikesComments.presenter;

import android.database.Cursor;

import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.callbackCQ.MpCommentCallback;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.helper.MpCommentCursorHelper;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.manager.MpCommentCqManager;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentAction;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentRemoteView;
import com.motwin.android.streamdata.ContinuousQueryController;

/**
 * The comments screen's presenter: runs the continuous query on the hike's comments
 * (MpCommentCqManager) and hands its rows to the view as MpComment; no rows is a failure.
 */
public class MpCommentPrresenter implements MpCommentAction, MpCommentCallback {
    private final MpCommentRemoteView view;
    /**
     * Null whenever no query is running; the stop and start methods keep it so.
     */
    private MpCommentCqManager commentCqManager;

    public MpCommentPrresenter(MpCommentRemoteView view) {
        this.view = view;
    }

    @Override
    public void startCQComments(String hikeId) {
        // Stopping first means a second start for another hike leaves no old query sending
        // results.
        stopCQComments();
        view.showProgress();
        commentCqManager = new MpCommentCqManager(hikeId);
        // The listener is added before the query starts, so no early result is missed.
        commentCqManager.addListener(this);
        commentCqManager.startContiniousQuery();
    }

    @Override
    public void stopCQComments() {
        // A repeated stop finds null and does nothing.
        if (commentCqManager != null) {
            // The listener is removed before stopping, and the field cleared afterwards.
            commentCqManager.removeListener();
            commentCqManager.stopContinousQuery();
            commentCqManager = null;
        }
    }

    @Override
    public void onCommentListNoData() {
        view.hideProgress();
        // No data ends in the failure view, the same as an empty result.
        view.onCommentListFailure();
    }

    @Override
    public void onCommentListDidTimeOut() {
        view.hideProgress();
        view.onCommentListTimeOut();
    }

    @Override
    public void onCommentListDataChanged(ContinuousQueryController controller, Cursor cursor) {
        // Called on every change of the result, not only the first; progress is not hidden here.
        view.onCommentListSuccess(MpCommentCursorHelper.FetchCommentList(cursor));
    }
}
