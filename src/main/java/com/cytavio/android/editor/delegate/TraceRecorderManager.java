/*
 * Starts the TraceRecorder service in one of two modes, following a track (navigation) or
 * recording a new path (editor), and listens for the service's broadcasts on the
 * "com.cytavio.traking.service" action. Each mode registers its own receiver, which dispatches on
 * the "alertType" extra to the listener registered for that mode, or falls back to notifications
 * and spoken POI titles when none is set. Both receivers share isStartTracking and the wrongWay
 * list, and the editor receiver also filters points into editorPath. A listener should be added
 * before the service is started, because events that arrive with no listener are dropped or turned
 * into notifications. Both stop methods clear the singleton, so the next getInstance call builds a
 * fresh manager with empty state.
 */
package com.cytavio.android.editor.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.detailsHikes.manager.MapDetailsManager;
import com.cytavio.android.editor.manager.EditorManager;
import com.cytavio.android.requests.addUserPosition.SendPositionUserManager;
import com.cytavio.android.requests.addUserPosition.UserGpsPositionTracking;
import com.cytavio.android.settings.manager.SettingsManager;
import com.cytavio.android.utils.NotificationUtils;
import com.cytavio.android.utils.Utils;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TraceRecorderManager {
    /**
     * Lazily created singleton; stopService and stopEditorService set it back to null.
     */
    private static TraceRecorderManager INSTANCE;
    private static final String TAG = TraceRecorderManager.class.getSimpleName();

    /**
     * Non-null only while a navigation service started by this instance is running.
     */
    private Intent mServiceIntent;
    /**
     * Non-null only while an editor service started by this instance is running.
     */
    private Intent mServiceEditorIntent;
    /**
     * Track the navigation service was started for; a start request with the same id leaves the
     * running service alone.
     */
    private String mTrackId = "";
    /**
     * Set once a start event reaches a listener (or a progress event stands in for it), and never
     * reset on this instance; it gates API position uploads and distance updates.
     */
    private boolean isStartTracking = false;

    /**
     * Points gathered from wrong-way broadcasts; distance updates are forwarded only once it holds
     * more than four points.
     */
    private ArrayList<LatLng> wrongWay = new ArrayList<>();

    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mEditorReceiver;
    private TrakingServiceListener listener;
    private EditorTrakingServiceListener editorListener;
    private SpeakingTrackingServiceListener aListener;
    /**
     * Guard flags so that each receiver is unregistered at most once.
     */
    private boolean isBroadCastRegistred = false;
    private boolean isBroadCastEditorRegistered = false;
    private LatLng lastPosition;
    /**
     * Accepted editor points; only appended to, and isLocationValid compares new points against
     * its last five entries.
     */
    private ArrayList<LatLng> editorPath = new ArrayList<>();

    private TraceRecorderManager() {
    }

    /**
     * Not synchronized, so the first call is expected from a single thread, normally the main
     * thread.
     */
    public static TraceRecorderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TraceRecorderManager();
        }
        return INSTANCE;
    }


    public static void destroy() {
        INSTANCE = null;
    }


    /**
     * With a null context nothing happens; if an editor service is already running it is stopped
     * and restarted with the new type.
     */
    public void startTrackingEditorService(Context context, String typeTraceRecorder) {
        if (context != null) {
            if (mServiceEditorIntent == null) {
                initEditorService(context, typeTraceRecorder);
            } else {
                stopEditorService(context);
                // stopEditorService nulls INSTANCE, so this puts the same object back and callers
                // keep the manager they hold.
                INSTANCE = this;
                initEditorService(context, typeTraceRecorder);
            }
        }
    }

    private void initEditorService(Context context, String typeTraceRecorder) {
        Log.e(TAG, " initEditorService ==> " + typeTraceRecorder);
        // The application context is used so the service and receiver outlive the calling screen;
        // the stop methods unregister through the same context.
        Context appContext = context.getApplicationContext();
        mServiceEditorIntent = new Intent(appContext, TraceRecorder.class);

        Bundle b = new Bundle();
        b.putString("typeTraceRecorder", typeTraceRecorder);
        mServiceEditorIntent.putExtras(b);

        // Below Android O a plain background start is used; from O on the service has to be
        // started as a foreground service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            appContext.startService(mServiceEditorIntent);
        } else {
            appContext.startForegroundService(mServiceEditorIntent);
        }
        // onReceive of a receiver registered without a Handler runs on the main thread, so the
        // listener callbacks below arrive there.
        mEditorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only has an effect for an ordered broadcast, where it keeps lower-priority
                // receivers of the same action from getting it.
                abortBroadcast();

                // A missing alertType reads as -1 and matches no case; getExtras() must be
                // non-null for every broadcast on this action.
                switch (intent.getExtras().getInt("alertType", -1)) {
                    // tracking started
                    case 0:
                        // The start event is dropped and isStartTracking stays false when no
                        // editor listener is set at that moment.
                        if (editorListener != null) {
                            double locationLatitude = intent.getExtras().getDouble("startedLat", 0);
                            double locationLongitude = intent.getExtras().getDouble("startedLong", 0);
                            float orientation = intent.getExtras().getFloat("pdatePositionOrientation", 0f);

                            editorListener.onStartEditorTraking(locationLatitude, locationLongitude, orientation);
                            isStartTracking = true;
                            Log.e(TAG, " SERVICE_START_LOCATION " + locationLatitude + " " + locationLongitude);
                        }
                        break;

                    // progress update
                    case 2:
                        if (editorListener != null) {
                            double updatePositionLat = intent.getExtras().getDouble("pdatePositionLat", 0);
                            double updatePositionLang = intent.getExtras().getDouble("pdatePositionLang", 0);
                            float orientation = intent.getExtras().getFloat("pdatePositionOrientation", 0f);

                            editorListener.onUpdateEditorProgress(updatePositionLat, updatePositionLang, orientation);
                            Log.e(TAG, " SERVICE_UPDATE_PROGRESS " + updatePositionLat + " " + updatePositionLang);
                        }
                        break;

                    // wrong way
                    case 1:
                        double wrongLastLat = intent.getExtras().getDouble("wrongLastLat", 0);
                        double wrongLastLng = intent.getExtras().getDouble("wrongLastLng", 0);
                        double wrongNewLat = intent.getExtras().getDouble("wrongNewLat", 0);
                        double wrongNewLng = intent.getExtras().getDouble("wrongNewLng", 0);

                        LatLng wrongLatLng = new LatLng(wrongLastLat, wrongLastLng);
                        LatLng wrongNewLatLng = new LatLng(wrongNewLat, wrongNewLng);

                        // Wrong-way points accumulate here even with no listener, and the listener
                        // receives the live list itself, not a copy.
                        wrongWay.add(wrongNewLatLng);

                        if (editorListener != null) {
                            editorListener.onWrongWayEditorDetected(wrongWay);
                        }

                        Log.e(TAG, "SERVICE_WRONG_WAY");
                        break;

                    // distance update
                    case 3:
                        if (editorListener != null) {
                            // Here alertType 3 is a distance update, whereas in the navigation
                            // receiver 3 means end of track and 8 is the distance update.
                            if (isStartTracking && wrongWay.size() > 4) {
                                Double distanceDetected = intent.getExtras().getDouble("wrongDistance");
                                Log.e(TAG, " SERVICE_SERVICE_DISTANCE ===>" + distanceDetected);

                                editorListener.onEditorUpdateDistance(distanceDetected);
                            }
                        }
                        break;

                    // location changed
                    case 9:
                        if (editorListener != null) {
                            // Unlike the navigation receiver, the editor mode reads a full
                            // Location parcel from the "locationExtra" extra.
                            Location location = intent.getExtras().getParcelable("locationExtra");

                            if (location != null) {
                                double locationLatitude = location.getLatitude();
                                double locationLongitude = location.getLongitude();
                                // lastPosition is updated even when the point is then rejected by
                                // the filter.
                                lastPosition = new LatLng(locationLatitude, locationLongitude);

                                // Only points that pass the spacing check are stored and reported,
                                // so the listener sees the same thinned path that editorPath
                                // holds.
                                if (isLocationValid(lastPosition, context)) {
                                    editorPath.add(lastPosition);
                                    editorListener.onEditorLocationChanged(location);
                                }
                            }

                        }
                        break;
                }
            }
        };

        // Both modes listen on this one action; if both receivers are registered, each gets the
        // same broadcasts and reads the alertType codes its own way.
        IntentFilter mIntentFilter = new IntentFilter("com.cytavio.traking.service");
        mIntentFilter.setPriority(1);
        isBroadCastEditorRegistered = true;
        registerLocalReceiver(appContext, mEditorReceiver, mIntentFilter);
    }

    /**
     * From Android 13 (TIRAMISU) a receiver registered at runtime must declare whether it is
     * exported; RECEIVER_NOT_EXPORTED stops other apps from sending to it.
     */
    private static void registerLocalReceiver(Context appContext, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }


    /**
     * With no service running it starts one; otherwise it restarts only when trackId differs from
     * mTrackId, so trackId must not be null once a service exists.
     */
    public void startTrackingService(Context context, String trackId, String typeTraceRecorder) {
        if (mServiceIntent == null) {
            initNavigationService(context, trackId, typeTraceRecorder);
        } else {
            if (!trackId.equals(mTrackId)) {
                stopService(context);
                // Same reason as in the editor path: stopService cleared INSTANCE, and this keeps
                // the singleton on this object.
                INSTANCE = this;
                initNavigationService(context, trackId, typeTraceRecorder);
            }
        }
    }

    private void initNavigationService(Context context, String trackId, String typeTraceRecorder) {
        Context appContext = context.getApplicationContext();

        mServiceIntent = new Intent(appContext, TraceRecorder.class);

        Bundle b = new Bundle();
        b.putString("typeTraceRecorder", typeTraceRecorder);
        mServiceIntent.putExtras(b);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            appContext.startService(mServiceIntent);
        } else {
            appContext.startForegroundService(mServiceIntent);
        }

        // Recorded before the receiver exists, so a later start request with the same id finds the
        // service already running.
        mTrackId = trackId;
        // Wrong-way points from a previous track must not count toward the more-than-four
        // threshold of the new one.
        wrongWay.clear();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                abortBroadcast();

                switch (intent.getExtras().getInt("alertType", -1)) {
                    // send the user position to the API
                    case 10:
                        if (isStartTracking) {
                            double locationLatitude = intent.getExtras().getDouble("locationLatitude", 0);
                            double locationLongitude = intent.getExtras().getDouble("locationLongitude", 0);
                            sendApiPositionUser(context, locationLatitude, locationLongitude);
                        }
                        break;

                    // location changed
                    case 9:
                        if (listener != null) {
                            double locationLatitude = intent.getExtras().getDouble("locationLatitude", 0);
                            double locationLongitude = intent.getExtras().getDouble("locationLongitude", 0);

                            // Built from plain latitude and longitude extras with an empty
                            // provider name, so it carries no accuracy, speed or time.
                            Location location = new Location("");
                            location.setLatitude(locationLatitude);
                            location.setLongitude(locationLongitude);
                            listener.onLocationChanged(location);
                        }
                        break;
                    // tracking started
                    case 0:
                        if (listener != null) {
                            double locationLatitude = intent.getExtras().getDouble("startedLat", 0);
                            double locationLongitude = intent.getExtras().getDouble("startedLong", 0);
                            float orientation = intent.getExtras().getFloat("pdatePositionOrientation", 0f);

                            listener.onStartTraking(locationLatitude, locationLongitude, orientation);
                            isStartTracking = true;
                        } else {
                            // With no navigation listener, the start is shown as a notification
                            // and isStartTracking stays false.
                            NotificationUtils.showStartNotification(context);
                        }
                        break;

                    // progress update
                    case 2:
                        if (listener != null) {
                            // If a progress event arrives before any start event reached a
                            // listener, it is turned into a start first, so the listener always
                            // gets onStartTraking before its first onUpdateProgress.
                            if (!isStartTracking) {
                                double locationLatitude = intent.getExtras().getDouble("startedLat", 0);
                                double locationLongitude = intent.getExtras().getDouble("startedLong", 0);
                                float orientation = intent.getExtras().getFloat("pdatePositionOrientation", 0f);
                                listener.onStartTraking(locationLatitude, locationLongitude, orientation);
                                isStartTracking = true;
                            }
                            int debugPosition = 0;
                            int updatePosition = intent.getExtras().getInt("pdatePosition", 0);
                            debugPosition = intent.getExtras().getInt("pdateDebugPsition", 0);

                            double updatePositionLat = intent.getExtras().getDouble("pdatePositionLat", 0);
                            double updatePositionLang = intent.getExtras().getDouble("pdatePositionLang", 0);
                            float userSpeed = intent.getExtras().getFloat("speedUser", 0f);
                            float distanceToNextPoi = intent.getExtras().getFloat("distanceToNextPoi", 0f);
                            float orientation = intent.getExtras().getFloat("pdatePositionOrientation", 0f);

                            listener.onUpdateProgress(updatePosition, debugPosition, updatePositionLat, updatePositionLang, userSpeed, distanceToNextPoi, orientation);
                            Log.i("starTraking", "onUpdateProgress   --->");
                        }
                        break;

                    // out of track
                    case 5:
                        NotificationUtils.showWrongWayNotification(context);
                        break;

                    // wrong way
                    case 1:
                        double wrongLastLat = intent.getExtras().getDouble("wrongLastLat", 0);
                        double wrongLastLng = intent.getExtras().getDouble("wrongLastLng", 0);
                        double wrongNewLat = intent.getExtras().getDouble("wrongNewLat", 0);
                        double wrongNewLng = intent.getExtras().getDouble("wrongNewLng", 0);

                        LatLng wrongLatLng = new LatLng(wrongLastLat, wrongLastLng);
                        LatLng wrongNewLatLng = new LatLng(wrongNewLat, wrongNewLng);

                        // Example: the list holds 5 points ending in P5, and the broadcast brings
                        // last=Q and new=R with Q at least 1 m from P5; the list becomes [Q], the
                        // listener gets [Q], then R is appended giving [Q,R] with no second
                        // callback.
                        if (wrongWay.size() > 4) {
                            //get the last detected wrong position
                            LatLng lastWrongWay = wrongWay.get(wrongWay.size() - 1);
                            // CalculationByDistance truncates to whole metres, so a point within 1
                            // m of the stored one counts as the same and the list keeps growing.
                            if (CalculationByDistance(wrongLatLng, lastWrongWay) != 0) {
                                wrongWay.clear();
                                wrongWay.add(wrongLatLng);
                                if (listener != null) {
                                    listener.onWrongWayDetected(wrongWay);
                                }
                            }
                        }

                        Log.i("wrongWay", "===>" + wrongWay.size());
                        wrongWay.add(wrongNewLatLng);
                        if (listener != null) {
                            // Outside the reset case, the listener is notified only when more than
                            // four points have built up.
                            if (wrongWay.size() > 4) {
                                listener.onWrongWayDetected(wrongWay);
                            }
                        }
                        break;

                    // end of track
                    case 3:
                        // With no listener the end-of-track event is ignored and the service keeps
                        // running.
                        if (listener != null) {
                            listener.onEndOfTrack();
                            // stopService also unregisters this receiver and clears INSTANCE, so
                            // later broadcasts no longer reach this object.
                            TraceRecorderManager.this.stopService(context);
                        }
                        break;

                    // POI reached
                    case 4:
                        if (listener != null) {
                            int poiId = intent.getExtras().getInt("poiId");
                            listener.onPoiReatched(poiId);
                        } else {
                            ArrayList<String> titlePoiList = new ArrayList<>();

                            String titlePoi = intent.getExtras().getString("titlePoi");
                            int typePoi = intent.getExtras().getInt("typePoi");
                            // With no navigation listener, a POI of type 1 or 4 has its title
                            // passed to the speaking listener; every other case, including a
                            // missing speaking listener, becomes a notification.
                            if (aListener != null && (typePoi == 1 || typePoi == 4)) {
                                titlePoiList.add(titlePoi);
                                aListener.readTextPoiOnBackground(titlePoiList);
                            } else {
                                NotificationUtils.showPoiNotification(context, intent.getExtras().getString("service_alert_poi_ref"));

                            }
                        }
                        break;

                    // distance update
                    case 8:
                        // Same gate as the editor distance update: a started session and more than
                        // four wrong-way points.
                        if (listener != null) {
                            if (isStartTracking && wrongWay.size() > 4) {
                                Double distanceDetected = intent.getExtras().getDouble("wrongDistance");
                                listener.onUpdateDistance(distanceDetected);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        IntentFilter mIntentFilter = new IntentFilter("com.cytavio.traking.service");
        mIntentFilter.setPriority(1);
        isBroadCastRegistred = true;
        registerLocalReceiver(appContext, mReceiver, mIntentFilter);
    }


    /**
     * Tracking status comes from the GPS setting, or 2 when there is no context; nothing is sent
     * if the user is not connected or the status equals 1.
     */
    private void sendApiPositionUser(Context context, double locationLatitude, double locationLongitude) {
        int stateValue;
        if (context != null) {
            SettingsManager.getInstance();
            stateValue = SettingsManager.getAllSettings(context).getIsGpsEnabled();
        } else {
            stateValue = 2;
        }

        boolean connected = false;
        AuthentificationCredentials creds = null;

        // connected stays false unless stored credentials exist, so creds is non-null whenever the
        // send branch below runs.
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(context) != null) {
            connected = AuthentificationManager.getInstance().isUserConnected(context);
            creds = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(context);
        }

        if (connected && stateValue != 1) {
            SendPositionUserManager sendPositionUserManager = new SendPositionUserManager();
            UserGpsPositionTracking request = new UserGpsPositionTracking();
            request.setEntityId(ApplicationStaticValues.ENTITY_ID);
            MapDetailsManager.getInstance();
            // The hike id comes from MapDetailsManager's static track id, not from mTrackId.
            request.setHikeId(MapDetailsManager.getTrackId());
            // The stored user id must be a numeric string, otherwise parseInt throws
            // NumberFormatException inside onReceive.
            request.setUserId(Integer.parseInt(creds.getId()));
            request.setLongitude(locationLongitude);
            request.setLatitude(locationLatitude);
            request.setTrackingStatus(stateValue);
            sendPositionUserManager.sendRequest(request);
            Log.e("sendApiPositionUser", request.toString());
        }
    }


    /**
     * Called directly by other code rather than from a broadcast, and does nothing when no
     * navigation listener is set.
     */
    public void showOutOfTraceAlert() {
        if (listener != null) {
            listener.onOutOfTraceDetected();
        }
    }

    /**
     * Synchronized with stopService so that two stops cannot unregister the same receiver twice,
     * which the platform rejects with IllegalArgumentException.
     */
    public synchronized void stopEditorService(Context context) {
        Log.i("onReceivelistener", "stopEditorService===>");
        Context appContext = context.getApplicationContext();
        if (mServiceEditorIntent != null) {
            appContext.stopService(mServiceEditorIntent);
            mServiceEditorIntent = null;
        }

        if (mEditorReceiver != null && isBroadCastEditorRegistered == true) {
            synchronized (mEditorReceiver) {
                isBroadCastEditorRegistered = false;
                appContext.unregisterReceiver(mEditorReceiver);
                mEditorReceiver = null;
            }
        }
        // Clearing the singleton also drops the listeners and state held by this instance for
        // callers that later use getInstance.
        INSTANCE = null;
    }

    /**
     * Mirror of stopEditorService for the navigation service and its receiver; it also runs from
     * the end-of-track branch of the receiver itself.
     */
    public synchronized void stopService(Context context) {
        Context appContext = context.getApplicationContext();
        if (mServiceIntent != null) {
            appContext.stopService(mServiceIntent);
            mServiceIntent = null;
        }

        if (mReceiver != null && isBroadCastRegistred == true) {
            synchronized (mReceiver) {
                isBroadCastRegistred = false;
                appContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
        // Any caller still holding this object keeps the old, now stopped instance.
        INSTANCE = null;
    }

    public void addSpeakingTrackingListener(SpeakingTrackingServiceListener listener) {
        this.aListener = listener;
    }

    public void removeSpeakingTrackingListener() {
        this.aListener = null;
    }

    public void addTrakingListener(TrakingServiceListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    public void addEditorTrakingListener(EditorTrakingServiceListener editorListener) {
        this.editorListener = editorListener;
    }

    public void removeEditorListener() {
        this.editorListener = null;
    }


    /**
     * Reports registration by the receiver field alone, which both stop methods null after
     * unregistering.
     */
    public boolean isReceiverRegistred() {
        return mReceiver != null;
    }

    public boolean isReceiverEditorRegistred() {
        return mEditorReceiver != null;
    }


    /**
     * Navigation-mode callbacks, delivered on the main thread from the navigation receiver
     * (onOutOfTraceDetected comes from showOutOfTraceAlert instead).
     */
    public interface TrakingServiceListener {
        void onUpdateProgress(int position, int debugPosition, double positionLat, double positionLong, float positionSpeed,
                              float positionDistanceToNextPoi, float orientation);

        void onPoiReatched(int poiId);

        void onOutOfTraceDetected();

        void onLocationChanged(Location location);

        void onStartTraking(double latitude, double longitude, float orientation);

        void onEndOfTrack();

        void onWrongWayDetected(ArrayList<LatLng> wrongWay);

        void onUpdateDistance(double distance);
    }

    /**
     * Used only for POI titles when no navigation listener is set.
     */
    public interface SpeakingTrackingServiceListener {
        void readTextPoiOnBackground(ArrayList<String> titlePois);
    }

    /**
     * Editor-mode callbacks, delivered on the main thread from the editor receiver.
     */
    public interface EditorTrakingServiceListener {
        void onUpdateEditorProgress(double latitude, double longitude, float orientation);

        void onStartEditorTraking(double latitude, double longitude, float orientation);

        void onEditorLocationChanged(Location location);

        void onWrongWayEditorDetected(ArrayList<LatLng> wrongWay);

        void onEditorUpdateDistance(double distance);
    }

    // A location is rejected when it is too close to one of the last five recorded points
    private boolean isLocationValid(LatLng location, Context context) {

        // A null point or one at exactly (0,0) is rejected; with an empty editorPath any other
        // point is accepted.
        if (location != null && (location.latitude != 0.0 || location.longitude != 0.0)) {
            int distance = EditorManager.getInstance().getMinDistanceEditorSettings();
            // Walks back over at most the last five points; with 3 stored points i runs
            // 2,1,0,-1,-2 and the i >= 0 check skips the negative indexes.
            for (int i = editorPath.size() - 1; i >= editorPath.size() - 5; i--) {
                if (i >= 0) {
                    double distanceBetween = Utils.distanceTo(editorPath.get(i), location);
                    if (distanceBetween < distance) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Haversine distance between two points on a sphere of the commented radius, returned as whole
     * metres truncated toward zero.
     */
    public int CalculationByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6378137;// radius of earth in Meter
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians; for two points 0.0001 degrees of latitude apart it is
        // about 1.745e-6, giving about 11.13 m and a result of 11.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // KM, meter and the formatted integers feed only the log line below and do not affect the
        // returned value.
        double KM = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(KM));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.e("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        return (int) (Radius * c);
    }

}
