/*
 * Relays download events from static calls to the one registered DownloadStateListener; setting a
 * listener replaces any earlier one. The extract and size events are dropped while no listener is
 * set. downloadCompleted always clears the shared DownloadModel reference. With no listener, a
 * successful download sets ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND instead.
 */
package com.cytavio.android.download.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.download.model.DownloadModel;

public class DownloadHelper {

    private static DownloadStateListener DOWNLOAD_STATE_LISTENER;

    /**
     * Shows a non-cancelable error dialog whose OK button only dismisses it; the context has to be
     * able to show a dialog, such as an Activity.
     */
    public static void buildAlertMessageErrorDownload(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.download_fail_content))
                .setCancelable(false).setTitle(context.getString(R.string.download_fail_title)).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }


    public static void extractCompleted(boolean completed) {
        if (DOWNLOAD_STATE_LISTENER != null) {
            DOWNLOAD_STATE_LISTENER.extractCompleted(completed);
        }
    }

    public  static void downloadCompleted(boolean completed) {
        // Runs on both success and failure, and before the listener is called, so the listener
        // already sees an empty reference.
        DownloadModel.getInstance().setReference("");
        if (DOWNLOAD_STATE_LISTENER != null) {
            DOWNLOAD_STATE_LISTENER.downloadCompleted(completed);
        } else {
            // With no listener, a failed download leaves no trace; only success sets the flag.
            if (completed) {
                ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND = true;
            }
        }
    }

    public static void setDownloadStateListener(DownloadStateListener downloadStateListener) {
        DOWNLOAD_STATE_LISTENER = downloadStateListener;
    }

    public static void removeDownloadStateListner(){
        DOWNLOAD_STATE_LISTENER = null;
    }

    public static void downloadSize(int size) {
        if (DOWNLOAD_STATE_LISTENER != null) {
            DOWNLOAD_STATE_LISTENER.downloadSize(size);
        }
    }

    public interface DownloadStateListener {
        void extractCompleted(boolean isCompleted);

        void downloadCompleted(boolean isCompleted);

        void downloadSize(int size);
    }
}
