/*
 * Wraps one continuous query on the hike comments entity for a single hike and forwards its events
 * to at most one MpCommentCallback. The constructor creates the controller and registers this
 * object as its listener, so later start and stop calls only switch syncing on and off. Data,
 * empty and timeout events then arrive through the overridden callbacks. The callback slot is
 * filled by addListener and cleared by removeListener, and each event checks it for null before
 * calling it.
 */
package com.dallevex.MPMhikesPresentation.continuousQuery.listComments.manager;

import static com.google.common.base.Preconditions.checkNotNull;

import android.database.Cursor;
import android.util.Log;

import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.callbackCQ.MpCommentCallback;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.factory.MpCommentFactory;
import com.dallevex.MPMhikesPresentation.mootwinTools.ContinuousQueryCallbackNoData;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.motwin.android.exception.ExceptionContainer;
import com.motwin.android.streamdata.ContinuousQueryController;
import com.motwin.android.streamdata.ContinuousQueryController.SyncStatus;
import com.motwin.android.streamdata.Query;

public class MpCommentCqManager extends ContinuousQueryCallbackNoData {

    /**
     * Bound to the comment query for the hike passed to the constructor; the same controller is
     * reused across every start and stop.
     */
    private final ContinuousQueryController mLocalContinuousQueryController;
    private static final String TAG = MpCommentCqManager.class.getSimpleName();
    /**
     * A single listener slot: addListener replaces any previous callback rather than adding a
     * second one.
     */
    private MpCommentCallback callback;

    public MpCommentCqManager(String idHike) {
        Log.e(TAG," MpCommentCqManager ==> hikeId = "+idHike);
        final Query query = MpCommentFactory.createCommentQuery(idHike);
        this.mLocalContinuousQueryController = MpMotwinFacade.getContinuousQueryFactory()
                .newContinuousQueryController(query);
        this.mLocalContinuousQueryController.addListener(this);
    }

    public synchronized void startContiniousQuery() {
        Log.e(TAG," startContiniousQuery ");
        checkNotNull(this.mLocalContinuousQueryController,
                "ContinousQueryController cannot be null at this stage");
        // Starting only from STOPPED makes a repeated call do nothing while the status is anything
        // other than STOPPED.
        if (mLocalContinuousQueryController.getStatus() == SyncStatus.STOPPED)
            this.mLocalContinuousQueryController.start();
    }

    public synchronized void stopContinousQuery() {
        Log.e(TAG," stopContinousQuery ");
        checkNotNull(this.mLocalContinuousQueryController,
                "ContinousQueryController cannot be null at this stage");
        if (mLocalContinuousQueryController.getStatus() != SyncStatus.STOPPED) {
            this.mLocalContinuousQueryController.stop();
        }
    }

    public synchronized boolean isInSyncStatus() {
        checkNotNull(this.mLocalContinuousQueryController,
                "illegal state mLocalContinuousQueryController cannot be null at this stage");
        // Only IN_SYNC gives true; OUT_OF_SYNC, STOPPED and any other status all give false.
        if (mLocalContinuousQueryController.getStatus().ordinal() == SyncStatus.IN_SYNC.ordinal())
            return true;
        if (mLocalContinuousQueryController.getStatus().ordinal() == SyncStatus.OUT_OF_SYNC.ordinal())
            return false;
        return false;
    }

    public void addListener(MpCommentCallback listener) {
        Log.e(TAG," addListener ");
        this.callback = listener;
    }

    public void removeListener() {
        Log.e(TAG," removeListener ");
        this.callback = null;
    }

    public MpCommentCallback getCallback() {
        Log.e(TAG," getCallback ");
        return this.callback;
    }

    @Override
    public void didStop() {
        Log.e(TAG," didStop() ");
    }

    @Override
    public void noData() {

        Log.e(TAG," noData() ");
        if (this.callback != null) {
            this.callback.onCommentListNoData();
        }
    }

    @Override
    public void outOfSyncTimeOut() {
        Log.e(TAG," outOfSyncTimeOut() ");
        //check for this pb case no data and taking more than normal time for a query
        if (this.callback != null && !this.isHasData()) {
            this.callback.onCommentListDidTimeOut();
        }
    }


    @Override
    public void dataChanged(ContinuousQueryController controller, Cursor data) {
        Log.e(TAG," dataChanged() ");
        // A null or zero-row cursor is reported as onCommentListNoData instead of as a data
        // change, so onCommentListDataChanged only ever receives a non-empty cursor.
        if (data != null && data.getCount() > 0) {
            if (this.callback != null) {
                this.callback.onCommentListDataChanged(controller, data);
            }
        } else {
            if (this.callback != null) {
                this.callback.onCommentListNoData();
            }
        }
    }

    @Override
    public void continuousQueryExceptionCaught(ContinuousQueryController controller, ExceptionContainer exceptionContainer) {
        // Query errors are only logged; the callback is not told about them.
        Log.e(TAG," continuousQueryExceptionCaught() "+ exceptionContainer);
    }



}
