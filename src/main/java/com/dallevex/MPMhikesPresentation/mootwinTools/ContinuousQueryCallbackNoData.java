package com.dallevex.MPMhikesPresentation.mootwinTools;

import android.os.Handler;
import android.os.Looper;

import com.motwin.android.streamdata.ContinuousQueryController;
import com.motwin.android.streamdata.ContinuousQueryController.SyncStatus;

/**
 * A continuous-query listener that also tells when the query stopped (didStop), when its first
 * answer has no rows (noData) and when it stays out of sync for OUT_OF_SYNC_TIMEOUT_MS
 * (outOfSyncTimeOut). isHasData tells whether the first answer had rows.
 */
public abstract class ContinuousQueryCallbackNoData implements ContinuousQueryController.Listener {
    public static final long OUT_OF_SYNC_TIMEOUT_MS = 30000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable outOfSyncTimer;
    private boolean hasData;

    public abstract void didStop();

    public abstract void noData();

    public abstract void outOfSyncTimeOut();

    public boolean isHasData() {
        return hasData;
    }

    @Override
    public void syncStatusChanged(final ContinuousQueryController controller, SyncStatus status) {
        handler.removeCallbacks(outOfSyncTimer);
        if (status == SyncStatus.STOPPED) {
            didStop();
        } else if (status == SyncStatus.OUT_OF_SYNC) {
            outOfSyncTimer = () -> {
                if (controller.getStatus() == SyncStatus.OUT_OF_SYNC) {
                    outOfSyncTimeOut();
                }
            };
            handler.postDelayed(outOfSyncTimer, OUT_OF_SYNC_TIMEOUT_MS);
        } else {
            hasData = controller.getCount() > 0;
            if (!hasData) {
                noData();
            }
        }
    }
}
