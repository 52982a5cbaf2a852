/*
 * Posts four kinds of route alert through one private show method, each kind under its own fixed
 * notification id. A new alert of a kind therefore replaces the previous one. Point-of-interest
 * alerts also carry the point's reference as tag: alerts for different points stay side by side,
 * while a repeat for the same point replaces its own. Every alert uses one high-importance channel
 * and is dismissed when tapped. When the package has a launch activity, the tap opens it.
 */
package com.cytavio.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cytavio.android.R;

/**
 * The route alerts shown while the app's screens are away (the trace recorder then has no
 * receiver to tell): start reached, point of interest reached, wrong way, back on the route. A
 * tap opens the app.
 */
public class NotificationUtils {

    /**
     * Each id also serves as the PendingIntent request code.
     */
    private static final String CHANNEL_ID = "TraceRecorderAlerts";
    private static final int ID_START = 201;
    private static final int ID_POI = 202;
    private static final int ID_WRONG_WAY = 203;
    private static final int ID_PATH_RECOVERY = 204;

    public static void showStartNotification(Context context) {
        show(context, ID_START, null, context.getString(R.string.notification_track_start));
    }

    /**
     * One notification per point of interest, tagged with its reference.
     */
    public static void showPoiNotification(Context context, String poiReference) {
        show(context, ID_POI, poiReference, context.getString(R.string.notification_poi_reached));
    }

    public static void showWrongWayNotification(Context context) {
        show(context, ID_WRONG_WAY, null, context.getString(R.string.notification_wrong_way));
    }

    public static void showPathRecoveryNotification(Context context) {
        show(context, ID_PATH_RECOVERY, null, context.getString(R.string.notification_path_recovery));
    }

    private static void show(Context context, int id, String tag, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist from Android 8.0 on. Creating an existing channel again only updates its
        // name, so calling this on every alert is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_track_alerts), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_luncher4)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        // This is null when the package has no launcher activity; the alert is then shown with no
        // tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            // FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code.
            // FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The tag and id together identify the notification. A null tag leaves the id alone to do
        // so.
        manager.notify(tag, id, builder.build());
    }
}
