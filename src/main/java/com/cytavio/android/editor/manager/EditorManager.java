/*
 * A single shared instance holds the editor's current poi list and poi, the points of the traced
 * path, and the minimum distance setting. The minimum distance starts at 7, is kept in memory, and
 * is persisted in the RxPaper book "MinDistanceEditor" under key "minDistance". Saving updates
 * memory at once and writes in the background, while reading goes to storage only until a value is
 * known.
 */
package com.cytavio.android.editor.manager;

import android.util.Log;

import com.cytavio.android.download.model.Pois;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.editor.model.LatLong;
import com.cytavio.android.rxpaper.RxPaper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * This class holds the editor's poi objects, the traced path points and the min distance setting
 */
public class EditorManager {
    private static EditorManager INSTANCE;
    private PoisList poisList;
    private Pois pois;
    /**
     * Serves as the fallback until a stored or saved value arrives, and minDistanceLoaded tells
     * which case holds.
     */
    private int minDistance = 7;
    private boolean minDistanceLoaded;
    private List<LatLong> mTracePathPoints = new ArrayList<>();

    private EditorManager() {

    }

    public static EditorManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EditorManager();
        }
        return INSTANCE;
    }

    public void saveMinDistanceEditorSettings(int minDistance) {
        this.minDistance = minDistance;
        // Memory is updated and marked loaded before the asynchronous write, so later gets return
        // the new value even if the write hasn't finished. Write outcomes are only logged.
        minDistanceLoaded = true;
        RxPaper.book("MinDistanceEditor").
                write("minDistance", minDistance)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        Log.e("onCompleted", "MinDistanceEditor ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError", " minDistance " + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer aBoolean) {
                        Log.e("onNext ", "minDistance success Inserted " + aBoolean);

                    }
                });
    }

    public Integer getMinDistanceEditorSettings() {
        if (minDistanceLoaded) {
            return minDistance;
        }

        // The read passes the in-memory value as its default. If it hasn't delivered when the
        // method returns, this call returns the in-memory value (7 at first) and later calls see
        // the stored one. On error, minDistanceLoaded stays false and the next call reads again.
        RxPaper.book("MinDistanceEditor").
                read("minDistance", minDistance).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer res) {
                // Keeps a value set meanwhile by saveMinDistanceEditorSettings from being
                // overwritten by a stored one arriving later.
                if (!minDistanceLoaded) {
                    minDistance = res;
                    minDistanceLoaded = true;
                }
            }
        });

        return minDistance;
    }

    public PoisList getPoisList() {
        return poisList;
    }

    public void setPoisList(PoisList poisList) {
        this.poisList = poisList;
    }

    public Pois getPois() {
        return pois;
    }

    public void setPois(Pois pois) {
        this.pois = pois;
    }


    /**
     * Returns the live list, so points added by callers change the manager's list.
     */
    public List<LatLong> getmTracePathPoints() {
        return mTracePathPoints;
    }

    public void setmTracePathPoints(List<LatLong> mTracePathPoints) {
        this.mTracePathPoints = mTracePathPoints;
    }

}
