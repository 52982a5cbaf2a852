/*
 * Runs as a started, sticky location service that follows the user along a track and reports
 * progress through ordered broadcasts limited to the app's own package. onStartCommand reads the
 * mode extra, loads the track on an io thread through initServiceWorker and registers for location
 * updates. isReady stays false until that load completes, and fixes that arrive earlier are
 * dropped. In navigation mode each accurate fix is matched against allGpxPoints by searchPosition
 * inside a window around positionInTrack, and sendBroadcast turns the match into start, update,
 * wrong-way, point-of-interest or end messages. Editor modes do the same against the static
 * allTraceEditorPoints list, and fields such as positionInTrack, lastPoint, isInTunnel and
 * isInTrack carry state from one fix to the next.
 */
package com.cytavio.android.editor.delegate;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.ActivityCompat;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.detailsHikes.manager.MapDetailsManager;
import com.cytavio.android.download.GPX.TrkPt;
import com.cytavio.android.download.model.Poi;
import com.cytavio.android.download.model.Pois;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.editor.manager.EditorManager;
import com.cytavio.android.editor.manager.TunnelValuesManager;
import com.cytavio.android.editor.model.LatLong;
import com.cytavio.android.utils.NotificationUtils;
import com.cytavio.android.utils.SoundPlayer;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TraceRecorder extends Service implements LocationListener {


    private static String TAG = TraceRecorder.class.getSimpleName();

    /**
     * Point-of-interest reference of the next track point that carries one. distanceToNextPoi sets
     * it and checkIfPoiReatchedwithSpeed reads it; it stays empty until such a point has been
     * found ahead.
     */
    String activePoi = "";
    /**
     * Last result of distanceToNextPoi in meters; -1 until the first on-track fix.
     */
    private int distanceToNextPoi = -1;
    /**
     * Look-ahead distance derived from the last non-zero speed as speed × 15 / 6 × 3.6, which is
     * speed × 9. It stays 0 until a moving fix arrives, and that 0 selects the stationary
     * point-of-interest check in sendBroadcast.
     */
    private float distanceWithSpeed = 0;
    private LocationManager locationManager;
    /**
     * Minimum interval in milliseconds and, on the next line, minimum movement in meters, both
     * passed to requestLocationUpdates.
     */
    private long minTime = 2000;
    private long minDistance = 2;
    /**
     * Latest fix, re-sent every minute by the periodic runnable in startNavigation; null until the
     * first fix arrives.
     */
    private Location mLocation;
    /**
     * Index of the matched point in the active list, either allGpxPoints or allTraceEditorPoints.
     * The search windows and the update broadcasts are built around it, so it must stay a valid
     * index into that list.
     */
    private int positionInTrack = 0;
    /**
     * Coordinates of the previous handled fix. Null means no fix has been placed on the track yet,
     * which routes the next matched fix to the start branch.
     */
    private LatLng lastPoint = null;
    /**
     * Window sizes and thresholds read from TunnelValuesManager in startNavigation or
     * startEditMode. They give the points searched after and before positionInTrack, the tunnel
     * width in meters, and the distance under which a match is accepted.
     */
    private int maxTunnelAFterPoints;
    private int maxTunnelBeforPoints;
    private int maxTunnelWidth;
    private int maxGpsPrecision;
    /**
     * Last matched index, or -1 when nothing matched. The forced-trace runnable also advances it
     * as a counter, and it is reported as pdateDebugPsition.
     */
    private int newPosition = -1;
    private double trackTotalDistance = 0;
    /**
     * Set once the last track point is reached with enough points of interest checked; after that,
     * navigation fixes are no longer processed.
     */
    private boolean isTrackFinished = false;
    private SoundPlayer soundPlayer;
    /**
     * Makes the wrong-way alert fire once per excursion; the next on-track fix clears it.
     */
    private boolean isAlertedOfWrongWay = false;
    /**
     * True while fixes stay within maxTunnelWidth of the search window. When it is false, the next
     * search spans the whole list.
     */
    private boolean isInTunnel = true;
    /**
     * Whether the user is currently on the track; the found and lost sounds play only when this
     * value changes.
     */
    private boolean isInTrack = false;
    /**
     * Count of points of interest marked checked; compared with half the list size to decide the
     * end of the track.
     */
    private int nbrPoiChecked = 0;
    private int distanceToPreviousPoint = 0;
    /**
     * Handlers and runnables for the forced-trace loop and the once-a-minute position broadcast;
     * onDestroy removes their callbacks.
     */
    private Handler mHandlerForceTrace, mSendLocation;
    private Runnable mRunnable, mSendRunnable;
    private PoisList poisList = new PoisList();
    private Pois pois;
    private ArrayList<TrkPt> allGpxPoints = new ArrayList<>();
    private String typeTraceRecorder = "";
    /**
     * Set on the main thread when the track load completes; until then every fix is ignored.
     */
    private boolean isReady;
    /**
     * Static and public, so it is shared by all instances and other code can read the trace that
     * editor mode matches against.
     */
    public static List<LatLong> allTraceEditorPoints = new ArrayList<>();
    //-- Notifications
    public static final String CHANNEL_ID = "TraceRecorder";
    public static final String CHANNEL_NAME = "TraceRecorderService";
    /**
     * Foreground notification id passed to startForeground.
     */
    public static final int SERVICE_ID = 102;
    /**
     * π/180 as a float, used by distanceTo to turn degrees into radians.
     */
    public static final float DEG2RAD = 0.017453292f;
    /**
     * Equatorial radius, used as the sphere radius in distanceTo.
     */
    public static final int RADIUS_EARTH_METERS = 6378137;


    /**
     * The service is started, never bound; returning null means clients cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A new SoundPlayer and LocationManager are taken on every start. initServiceWorker is called
     * before the providers are registered, so the lists begin loading first. The mode string then
     * chooses navigation or edit mode. START_STICKY asks the system to restart the service after
     * it is killed; on such a restart the intent may be null, and then nothing is started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        soundPlayer = new SoundPlayer();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (intent != null) {
            if (intent.getExtras() != null) {
                typeTraceRecorder = intent.getStringExtra("typeTraceRecorder");
                initServiceWorker(typeTraceRecorder);
                if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder"))
                    startNavigation();
                else
                    startEditMode();
            }
        }
        return START_STICKY;
    }

    /**
     * Registers this listener with every enabled provider, starts the minute broadcast and, if the
     * flag is set, the forced-trace loop, then reads the tunnel settings that searchPosition uses.
     */
    private void startNavigation() {
        for (String provider : locationManager.getProviders(true))
            checkEditorPermission(locationManager, provider);

        // Broadcast the last known user position every minute
        mSendLocation = new Handler();
        mSendRunnable = new Runnable() {
            @Override
            public void run() {
                if (mLocation != null) {
                    sendPositionUser(mLocation);
                }
                mSendLocation.postDelayed(mSendRunnable, 60000);
            }
        };
        // Calling run once directly sends the current fix, if there is one, and schedules the next
        // run in 60 s. Each run reschedules itself until onDestroy removes it.
        mSendRunnable.run();
        // When the forced-trace flag is set, a loop every 50 ms feeds sendBroadcast an index one
        // higher than the last, with a fixed location, instead of searching real fixes.
        // sendBrodcastLocationNavigation skips its own work in this case.
        if (ApplicationStaticValues.IS_FORCE_TRACE) {
            mHandlerForceTrace = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    if (isReady)
                        if (!isTrackFinished) {
                            Location lLocation = new Location("");
                            lLocation.setLatitude(10);
                            lLocation.setLongitude(9);
                            // Post-increment: the first call passes -1, the initial newPosition,
                            // which sendBroadcast ignores while lastPoint is null. The next call
                            // passes 0 and starts the track.
                            sendBroadcast(newPosition++, lLocation);
                        }
                    mHandlerForceTrace.postDelayed(mRunnable, 50);
                }

            };

            mRunnable.run();
        }
        maxTunnelAFterPoints = TunnelValuesManager.getInstance().getMaxAfterPoints(TraceRecorder.this);
        maxTunnelBeforPoints = TunnelValuesManager.getInstance().getMaxBeforPoints(TraceRecorder.this);
        maxTunnelWidth = TunnelValuesManager.getInstance().getTunnelWidth(TraceRecorder.this);
        maxGpsPrecision = TunnelValuesManager.getInstance().getGspPrecision(TraceRecorder.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel is created before startForeground because, on Android O and later, a
        // notification must name an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configNotificationChannel();
            startForeground(SERVICE_ID, getNotification());
        }
    }

    /**
     * Generate notification
     *
     * @return Notification
     */
    private Notification getNotification() {
        // Builds the foreground notification on CHANNEL_ID; the Builder constructor that takes a
        // channel id exists only from API 26, which matches the version check in onCreate.
        return new Notification.Builder(getApplicationContext(), TraceRecorder.CHANNEL_ID)
                .setContentText(getString(R.string.notification_content_trace_recorder))
                .setPriority(Notification.PRIORITY_MIN)
                .setStyle(new Notification.BigTextStyle())
                .setSmallIcon(R.drawable.icon_luncher4)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setColor(getResources().getColor(R.color.primaryColor))
                .setAutoCancel(true)
                .build();
    }

    /**
     * Method that configures the notification channel
     */
    private void configNotificationChannel() {
        // IMPORTANCE_NONE keeps this channel's notifications from being shown or heard. Running
        // this on every create does no harm, because an existing channel with the same id is kept.
        NotificationChannel notificationChannel = new NotificationChannel(TraceRecorder.CHANNEL_ID, TraceRecorder.CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Requests updates from one provider at minTime and minDistance, but only if fine or coarse
     * location permission is held. Without either permission it returns silently, and the service
     * receives no fixes.
     */
    private void checkEditorPermission(LocationManager locationManager, String provider) {

        // Any provider that getBestProvider names is registered, the fused one too; a null requests
        // no updates.
        if (provider != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(provider, minTime, minDistance, TraceRecorder.this);
        }
    }


    /**
     * Picks the best enabled provider for the criteria below; because enabledOnly is true,
     * getBestProvider returns null when no provider is enabled.
     */
    private String getProviderName(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW); // Chose your desired power consumption level.
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // Choose your accuracy requirement.
        criteria.setSpeedRequired(true); // Chose if speed for first location fix is required.
        criteria.setAltitudeRequired(false); // Choose if you use altitude.
        criteria.setBearingRequired(false); // Choose if you use bearing.
        criteria.setCostAllowed(false);

        return locationManager.getBestProvider(criteria, true); // Pass in the criteria.
    }

    /**
     * Location updates are removed under the same permission check used when registering them.
     * Both handler loops are cancelled so they stop posting after the service ends.
     */
    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(TraceRecorder.this);
        }
        locationManager = null;

        if (mHandlerForceTrace != null) {
            if (mRunnable != null)
                mHandlerForceTrace.removeCallbacks(mRunnable);
        }
        if (mSendLocation != null) {
            if (mSendRunnable != null)
                mSendLocation.removeCallbacks(mSendRunnable);
        }
        stopSelf();
    }

    /**
     * Stores the fix for the minute broadcast and dispatches it according to the mode chosen in
     * onStartCommand.
     */
    @Override
    public void onLocationChanged(Location location) {

        mLocation = location;
        LatLng newPoint = new LatLng(location.getLatitude(), location.getLongitude());
        if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder")) {
            sendBrodcastLocationNavigation(location, newPoint);

        } else {
            sendBrodcastLocationEditor(location, newPoint);
        }
    }

    /**
     * Drops the fix when forced trace is on, when the GPS flag is off, before the track is loaded
     * or after it is finished. The accuracy filter compares the fix's accuracy radius in meters
     * with the configured value. For example, a fix with accuracy 25 against a filter of 20 is
     * ignored, and newPosition stays unchanged.
     */
    private void sendBrodcastLocationNavigation(Location location, LatLng newPoint) {
        if (!ApplicationStaticValues.IS_FORCE_TRACE) {

            if (ApplicationStaticValues.IS_GPS_ENABLE)
                if (isReady) {
                    if (!isTrackFinished) {
                        if (lastPoint != null) {
                            distanceToPreviousPoint = (int) distanceTo(lastPoint, newPoint);
                        }
                        if (location.getAccuracy() < TunnelValuesManager.getInstance().getGspFilter(TraceRecorder.this)) {
                            // Only the index is used. A result of -1 means no track point was near
                            // enough, and it sends sendBroadcast into its off-track branch.
                            newPosition = (int) searchPosition(newPoint).second;
                            sendBroadcast(newPosition, location);

                        }
                    }
                }

        }
    }

    /**
     * Three cases, chosen by lastPoint and position. With no previous point, a found position
     * starts the track. With a previous point, -1 handles being off track, and any other index
     * updates progress, points of interest and the end check. lastPoint moves to the new fix only
     * in the last two cases, so a first fix of -1 leaves it null and the next fix is again treated
     * as a start.
     */
    private void sendBroadcast(int position, Location location) {

        LatLng newPoint = new LatLng(location.getLatitude(), location.getLongitude());
        int percent = 0;
        if (lastPoint == null) {
            if (position != -1) {// case of start or beginning after stand by or split
                isInTunnel = true;
                positionInTrack = position;
                isInTrack = true;
                if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder")) {
                    // The parking flag is true only when the first match is among the first seven
                    // points, index 0 to 6.
                    sendStartBroadCast(position < 7, newPoint.latitude, newPoint.longitude);
                } else
                    sendEditorStartBroadCast(newPoint.latitude, newPoint.longitude);
                // Integer percentage of the track: position 50 of 200 points gives 100 × 50 / 200
                // = 25.
                if (allGpxPoints != null && allGpxPoints.size() != 0 && allGpxPoints.size() != -0)
                    percent = (100 * position / allGpxPoints.size());
                if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder")) {
                    sendUpdateBroadCast(percent, location.getSpeed(), 0);
                } else
                    sendEditorUpdateBroadCast();
                // lastPoint is set here only after a found position, so the track cannot start
                // from an unmatched fix.
                lastPoint = new LatLng(newPoint.latitude, newPoint.longitude);

            }
        } else {
            if (position == -1) {// usefull when out of the trace
                // A fix counts as off track only when no track point lies within 15 m. Even then,
                // shouldAlertUser withholds the alert while any track point is within the tunnel
                // width.
                if (isLocationOutTrace(newPoint)) {
                    // Distance in meters to the closest point over the whole track, sent with
                    // alertType 8.
                    Double req = getDistanceNearestPoint(newPoint);
                    sendUpdateDistance(req);
                    if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder"))
                        sendWrongWayBroadCast(lastPoint, newPoint);
                    else
                        sendEditorWrongWayBroadCast(lastPoint, newPoint);
                    /**
                     * Check if should alert the user or ignore because it is in tunnel
                     */
                    if (shouldAlertUser(newPoint) && !isAlertedOfWrongWay) {
                        // The flag is set before the alert is sent, so later off-track fixes do
                        // not repeat it until an on-track fix clears the flag.
                        isAlertedOfWrongWay = true;
                        sendWrongWayAlertBroadCast();

                    }

                    /**
                     * End check if should alert the user or ignore because it is in tunnel
                     */
                }

            } else {//case everything is OK

                if (allGpxPoints != null && allGpxPoints.size() != 0 && allGpxPoints.size() != -0)
                    percent = (100 * position / allGpxPoints.size());
                isInTunnel = true;
                isAlertedOfWrongWay = false;
                positionInTrack = position;

                // keep the previous value when the speed is zero
                if (location.getSpeed() != 0 && -location.getSpeed() != 0) {
                    // A speed of 2 m/s gives 2 × 15 / 6 = 5, then 5 × 3.6 = 18, so the look-ahead
                    // is 18.
                    distanceWithSpeed = (location.getSpeed() * 15) / 6;
                    distanceWithSpeed = distanceWithSpeed * 3.6f;
                }

                // The logged call also updates activePoi, just like the call on the next line.
                Log.e(TAG, "distanceToNextPoi ====> " + distanceToNextPoi(positionInTrack));
                distanceToNextPoi = distanceToNextPoi(positionInTrack);
                if (typeTraceRecorder.equalsIgnoreCase("navigationTraceRecorder")) {
                    sendUpdateBroadCast(percent, location.getSpeed(), distanceToNextPoi);
                } else
                    sendEditorUpdateBroadCast();
                // While no non-zero speed has been seen, a point of interest is checked only when
                // the matched point itself carries its reference. Once moving, it is checked as
                // soon as the remaining distance falls under the look-ahead; for example, 12 m
                // ahead with a look-ahead of 18 m triggers the check.
                if (distanceWithSpeed == 0) {
                    if (allGpxPoints != null && allGpxPoints.size() != 0 && allGpxPoints.size() != -0) {
                        checkIfPoiReatched(allGpxPoints.get(position), distanceToNextPoi, distanceWithSpeed);
                    }
                } else if (distanceToNextPoi < distanceWithSpeed) {
                    checkIfPoiReatchedwithSpeed(activePoi, distanceToNextPoi, distanceWithSpeed);
                }
                // The end of the track needs the last point matched and at least half the points
                // of interest checked, using integer division: with 5 in the list, 2 checked are
                // enough.
                if (allGpxPoints != null)
                    if (position == allGpxPoints.size() - 1) {
                        if (nbrPoiChecked >= (poisList.getPois().size() / 2)) {
                            isTrackFinished = true;
                            sendEndBroadCast();
                        }
                    }
            }

            lastPoint = new LatLng(newPoint.latitude, newPoint.longitude);


        }
    }


    /**
     * Sums segment lengths from the point at position forward until the first point with a
     * non-empty reference, stores that reference in activePoi and returns the total in meters.
     * With segments of 10, 12 and 8 m and the reference on the third point ahead, it returns 30.
     * If no such point lies ahead, it returns the distance to the end and activePoi keeps its old
     * value.
     */
    private int distanceToNextPoi(int position) {
        int dist = 0;
        if (allGpxPoints != null) {
            for (int i = position + 1; i <= allGpxPoints.size() - 1; i++) {
                TrkPt trkPt = allGpxPoints.get(i);
                TrkPt trkPtPrevious = allGpxPoints.get(i - 1);

                LatLng newPoint = new LatLng(trkPt.getLat(), trkPt.getLon());
                LatLng lastPoint = new LatLng(trkPtPrevious.getLat(), trkPtPrevious.getLon());

                dist += distanceTo(lastPoint, newPoint);

                if (!trkPt.getmPoiact().equalsIgnoreCase("")) {
                    activePoi = trkPt.getmPoiact();
                    break;
                }
            }
        }

        return dist;
    }

    /**
     * Marks the first not-yet-checked point of interest whose id occurs in the given reference
     * string, counts it and broadcasts it with its list index. Points already checked are skipped,
     * so each one is reported once.
     */
    private void checkIfPoiReatchedwithSpeed(String trkPt, int distance, float distanceWithSpeed) {
        int i = -1;
        for (Poi poi : poisList.getPois()) {
            i++;
            // Matching is by substring, so a reference holding several ids can mark each of them,
            // one per call.
            if (trkPt.contains(poi.getId())) {
                if (!poi.isChecked()) {
                    poi.setChecked(true);
                    nbrPoiChecked++;
                    sendPoiReatchedBroadCast(i, poi.getId(), poi.getTitre(), poi.getType());
                    break;
                }
            }
        }
    }

    /**
     * Same marking rule, but the reference is taken from the matched track point itself.
     */
    private void checkIfPoiReatched(TrkPt trkPt, int distance, float distanceWithSpeed) {
        int i = -1;
        for (Poi poi : poisList.getPois()) {
            i++;
            if (trkPt.getmPoiact().contains(poi.getId())) {
                if (!poi.isChecked()) {
                    poi.setChecked(true);
                    nbrPoiChecked++;
                    sendPoiReatchedBroadCast(i, poi.getId(), poi.getTitre(), poi.getType());
                    break;
                }
            }
        }
    }

    /**
     * Returns the closest track point index and its distance, or (0.0, -1) when nothing is
     * accepted. The current point and the points up to endPosition are tried first, then the
     * points from startPosition up to the current one. A match returns as soon as its distance is
     * under maxGpsPrecision. For example, with positionInTrack 10, 5 points before, 20 after and
     * 25 points in total, the window is 5 to 24.
     */
    private Pair<Double, Integer> searchPosition(LatLng newPoint) {
        int nearIndex = -1;
        double nearToUserDistance = 0;
        nearIndex = positionInTrack;

        // The window is clamped at 0 and at the last index. When isInTunnel is false, it widens to
        // the whole list so the user can be found anywhere along the track.
        int startPosition = positionInTrack - maxTunnelBeforPoints;
        int endPosition = positionInTrack + maxTunnelAFterPoints;
        if (startPosition < 0)
            startPosition = 0;

        if (allGpxPoints != null)
            if (allGpxPoints.size() > 0) {
                if (endPosition > allGpxPoints.size() - 1) {
                    endPosition = allGpxPoints.size() - 1;
                }
                if (!isInTunnel) {
                    startPosition = 0;
                    endPosition = allGpxPoints.size() - 1;
                }
            }

        if (allGpxPoints != null && allGpxPoints.size() > 0) {
            TrkPt prochainPointCourant = allGpxPoints.get(nearIndex);
            LatLng nearPoint = new LatLng(prochainPointCourant.getLat(), prochainPointCourant.getLon());

            nearToUserDistance = distanceTo(nearPoint, newPoint);

            // Only points ahead are compared here, so a match ahead under the threshold returns
            // before any point behind is considered.
            for (int i = positionInTrack + 1; i <= endPosition; i++) {
                TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());

                if (distanceTo(trkPtLatLng, newPoint) < nearToUserDistance) {
                    nearToUserDistance = distanceTo(trkPtLatLng, newPoint);
                    nearIndex = i;
                }
            }

            if (nearToUserDistance < maxGpsPrecision) {
                return new Pair<>(nearToUserDistance, nearIndex);
            }
            // Continues from the best distance found ahead, so a point behind wins only if it is
            // strictly closer.
            for (int i = startPosition; i < positionInTrack; i++) {
                if (allGpxPoints == null || allGpxPoints.size() == 0)
                    break;
                TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());
                if (distanceTo(trkPtLatLng, newPoint) < nearToUserDistance) {
                    nearToUserDistance = distanceTo(trkPtLatLng, newPoint);
                    nearIndex = i;
                }
            }

            if (nearToUserDistance < maxGpsPrecision) {
                return new Pair<>(nearToUserDistance, nearIndex);
            }

            // Nothing matched, so the window is rescanned to decide whether the fix still lies
            // within maxTunnelWidth of some point. If none does, isInTunnel ends false and the
            // next search covers the full list.
            if (isInTunnel) {

                for (int i = startPosition; i <= endPosition; i++) {
                    if (allGpxPoints != null)
                        if (allGpxPoints.size() != 0) {
                            TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                            LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());
                            boolean isLocationInTunnel = false;
                            double distance = 0;
                            distance = distanceTo(trkPtLatLng, newPoint);
                            // The first point within the tunnel width ends the loop with
                            // isInTunnel true.
                            if (distance < maxTunnelWidth)
                                isLocationInTunnel = true;
                            isInTunnel = isLocationInTunnel;
                            if (isLocationInTunnel)
                                break;
                        }
                }
            }
        }

        return new Pair<>(0.0, -1);
    }

    /**
     * The load runs on an io thread and the observer on the main thread, so isReady becomes true
     * only after the lists are assigned. An error is only logged; isReady then stays false and the
     * service keeps ignoring fixes.
     */
    public void initServiceWorker(String typeTrkRecorder) {

        getObservableService(typeTrkRecorder).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                ObserverEvent());
    }

    Observable<Void> getObservableService(String typeTrk) {

        // defer postpones the loading until subscription, so it runs on the io scheduler rather
        // than in onStartCommand.
        return Observable.defer(new Callable<ObservableSource<? extends Void>>() {

            @Override
            public ObservableSource<? extends Void> call() throws Exception {

                if (typeTrk.equalsIgnoreCase("navigationTraceRecorder")) {

                    poisList = MapDetailsManager.getInstance().getPoisList();
                    allGpxPoints = MapDetailsManager.getInstance().getmTracePathPoints();
                    Log.e("getObservableService", "===>" + allGpxPoints.size());

                } else {
                    // The static list shared by all instances: the trace loaded for editing; a new
                    // trace being created follows none.
                    allTraceEditorPoints.clear();
                    if (!typeTrk.equalsIgnoreCase("createTraceRecorder"))
                        allTraceEditorPoints.addAll(EditorManager.getInstance().getmTracePathPoints());
                    Log.e("getObservableService", "===>" + allTraceEditorPoints.size());
                }

                // The empty observable completes at once, which triggers onComplete and sets
                // isReady.
                return Observable.empty();
            }
        });

    }

    private Observer<Void> ObserverEvent() {
        return new Observer<Void>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Void aVoid) {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "initServiceWorker TraceRecorder ==  onError====>" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i("Observable", "initServiceWorker TraceRecorder ==  onComplete====>");
                isReady = true;
            }
        };
    }

    //-----------------------------------Function to check if in wrong way:---------------------------------------

    private Double getDistanceNearestPoint(LatLng newPoint) {
        // Scans every track point, not just the window, and returns the smallest distance in
        // meters; it returns 0 for a missing or empty list.
        double nearToUserDistance = 0;

        if (allGpxPoints != null)
            if (allGpxPoints.size() > 0) {
                TrkPt prochainPointCourant = allGpxPoints.get(0);
                LatLng nearPoint = new LatLng(prochainPointCourant.getLat(), prochainPointCourant.getLon());
                nearToUserDistance = distanceTo(nearPoint, newPoint);
                for (int i = 0; i <= allGpxPoints.size() - 1; i++) {
                    TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                    LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());
                    if (distanceTo(trkPtLatLng, newPoint) < nearToUserDistance) {
                        nearToUserDistance = distanceTo(trkPtLatLng, newPoint);
                    }
                }

            }
        return nearToUserDistance;

    }

    /**
     * Off track means no point at all within a fixed 15 m; a missing or empty list also counts as
     * off track.
     */
    private boolean isLocationOutTrace(LatLng newPoint) {
        if (allGpxPoints != null) {
            for (int i = 0; i < allGpxPoints.size(); i++) {
                TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());
                if (distanceTo(trkPtLatLng, newPoint) < 15) {
                    return false;
                }
            }
        }
        return true;
    }

    //-----------------------------------------------------------------------------------------------------------
    private boolean shouldAlertUser(LatLng newPoint) {
        // Alerts only when no track point lies within the tunnel width, which is read again from
        // TunnelValuesManager on each call.
        if (allGpxPoints != null)
            for (int i = 0; i < allGpxPoints.size(); i++) {
                TrkPt trkPtAidePositionner = allGpxPoints.get(i);
                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLat(), trkPtAidePositionner.getLon());
                if (distanceTo(trkPtLatLng, newPoint) < TunnelValuesManager.getInstance().
                        getTunnelWidth(TraceRecorder.this)) {
                    return false;
                }
            }
        return true;
    }

    //--------------------------------Brodcaste-----------------------------------------------------
    private void sendStartBroadCast(boolean showParking, double pdatePositionLat, double pdatePositionLang) {
        // When a receiver is registered, sends alertType 0 with the start coordinates and the
        // orientation of the matched point; otherwise it posts a start notification. In both cases
        // it marks the user as on track and plays the found sound.
        if (TraceRecorderManager.getInstance().isReceiverRegistred()) {
            if (allGpxPoints != null && allGpxPoints.size() > 0) {
                TrkPt trkPt = allGpxPoints.get(positionInTrack);
                // Each broadcast here uses this action with setPackage, so only receivers in this
                // app's package get it. It is sent ordered, so receivers get it one at a time by
                // priority.
                Intent intent = new Intent("com.cytavio.traking.service");
                intent.setPackage(getPackageName());
                Bundle bundle = new Bundle();

                bundle.putBoolean("parking", showParking);
                bundle.putDouble("startedLat", pdatePositionLat);
                bundle.putDouble("startedLong", pdatePositionLang);

                bundle.putFloat("pdatePositionOrientation", trkPt.getmOrientation());
                bundle.putInt("alertType", 0);
                intent.putExtras(bundle);
                sendOrderedBroadcast(intent, null);
            }
        } else
            NotificationUtils.showStartNotification(TraceRecorder.this);
        isInTrack = true;
        soundPlayer.playTrackFound(this);
    }

    /**
     * Point-of-interest message, alertType 4: poiId is the index in the list and
     * service_alert_poi_ref is the id.
     */
    private void sendPoiReatchedBroadCast(int poiId, String idPoi, String titrePoi, int typePpoi) {
        if (TraceRecorderManager.getInstance().isReceiverRegistred()) {
            Intent intent = new Intent("com.cytavio.traking.service");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt("poiId", poiId);
            bundle.putString("titlePoi", titrePoi);
            bundle.putInt("typePoi", typePpoi);
            bundle.putInt("alertType", 4);
            bundle.putString("service_alert_poi_ref", idPoi);
            intent.putExtras(bundle);
            sendOrderedBroadcast(intent, null);

        } else
            NotificationUtils.showPoiNotification(TraceRecorder.this, idPoi);
        soundPlayer.playPoi(this);
    }

    /**
     * alertType 1 with the previous and the new fix, sent whether or not a receiver is registered.
     */
    private void sendWrongWayBroadCast(LatLng lastPoint, LatLng newPoint) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 1);
        bundle.putDouble("wrongLastLat", lastPoint.latitude);
        bundle.putDouble("wrongLastLng", lastPoint.longitude);
        bundle.putDouble("wrongNewLat", newPoint.latitude);
        bundle.putDouble("wrongNewLng", newPoint.longitude);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Sends alertType 5 and shows an in-app alert when a receiver is registered, otherwise a
     * notification. The lost sound plays only on the change from on track to off.
     */
    private void sendWrongWayAlertBroadCast() {
        if (TraceRecorderManager.getInstance().isReceiverRegistred()) {
            Intent intent = new Intent("com.cytavio.traking.service");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt("alertType", 5);
            intent.putExtras(bundle);
            sendOrderedBroadcast(intent, null);
            TraceRecorderManager.getInstance().showOutOfTraceAlert();
        } else
            NotificationUtils.showWrongWayNotification(TraceRecorder.this);
        if (isInTrack) {
            isInTrack = false;
            soundPlayer.playTrackLost(TraceRecorder.this);
        }
    }

    /**
     * alertType 2 reports the matched point's coordinates and orientation rather than the raw fix,
     * together with speed, percentage and remaining distance. A return to the track plays the
     * found sound, and also shows a recovery notification when no receiver is registered.
     */
    private void sendUpdateBroadCast(int percent, float speed, float distanceToNextPoi) {
        if (allGpxPoints != null && allGpxPoints.size() > 0) {
            TrkPt trkPt = allGpxPoints.get(positionInTrack);
            Intent intent = new Intent("com.cytavio.traking.service");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putFloat("speedUser", speed);
            bundle.putFloat("distanceToNextPoi", distanceToNextPoi);
            bundle.putInt("pdatePosition", percent);
            bundle.putInt("pdateDebugPsition", newPosition);
            bundle.putDouble("pdatePositionLat", trkPt.getLat());
            bundle.putDouble("pdatePositionLang", trkPt.getLon());
            bundle.putFloat("pdatePositionOrientation", trkPt.getmOrientation());

            bundle.putInt("alertType", 2);
            intent.putExtras(bundle);
            sendOrderedBroadcast(intent, null);
        }
        if (!isInTrack) {
            isInTrack = true;
            soundPlayer.playTrackFound(this);
            if (!TraceRecorderManager.getInstance().isReceiverRegistred()) {
                NotificationUtils.showPathRecoveryNotification(TraceRecorder.this);
            }
        }
    }

    private void sendUpdateDistance(double distance) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 8);
        bundle.putDouble("wrongDistance", distance);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * alertType 3 signals the end of the track.
     */
    private void sendEndBroadCast() {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 3);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * alertType 9 carries the raw fix, both as coordinates and as a Parcelable.
     */
    private void sendLocation(Location location) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 9);
        bundle.putDouble("locationLatitude", location.getLatitude());
        bundle.putDouble("locationLongitude", location.getLongitude());
        bundle.putParcelable("locationExtra", location);

        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * alertType 10, sent by the minute loop with the latest raw fix.
     */
    private void sendPositionUser(Location location) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 10);
        bundle.putDouble("locationLatitude", location.getLatitude());
        bundle.putDouble("locationLongitude", location.getLongitude());

        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);

    }

    //----------------------------------------------------------------------------------------------
    // Spherical law of cosines, result in meters
    public int distanceTo(LatLng currentPoint, LatLng lastPoint) {
        // The expression is cos(lat1)·cos(lat2)·cos(lon1 − lon2) + sin(lat1)·sin(lat2) written out
        // in full. The angle times the radius is truncated to whole meters, so 0.9 m becomes 0. If
        // rounding pushes the acos argument above 1 for nearly identical points, acos gives NaN
        // and the int cast yields 0.
        double lat1 = currentPoint.latitude * DEG2RAD;
        double lon1 = currentPoint.longitude * DEG2RAD;
        double lat2 = lastPoint.latitude * DEG2RAD;
        double lon2 = lastPoint.longitude * DEG2RAD;
        double cosLat1 = Math.cos(lat1);
        double cosLat2 = Math.cos(lat2);
        return (int) (Math.acos(Math.cos(lon1) * cosLat1 * cosLat2 * Math.cos(lon2)
                + cosLat1 * Math.sin(lon1) * cosLat2 * Math.sin(lon2)
                + Math.sin(lat1) * Math.sin(lat2)) * (double) RADIUS_EARTH_METERS);
    }

    /**
     * Registers only the best provider from getProviderName and reads the same tunnel settings as
     * navigation; no periodic or forced-trace loop is started.
     */
    private void startEditMode() {

        String provider = getProviderName(getApplicationContext());

        checkEditorPermission(locationManager, provider);
        maxTunnelAFterPoints = TunnelValuesManager.getInstance().getMaxAfterPoints(TraceRecorder.this);
        maxTunnelBeforPoints = TunnelValuesManager.getInstance().getMaxBeforPoints(TraceRecorder.this);
        maxTunnelWidth = TunnelValuesManager.getInstance().getTunnelWidth(TraceRecorder.this);
        maxGpsPrecision = TunnelValuesManager.getInstance().getGspPrecision(TraceRecorder.this);
    }

    /**
     * A fix that matches no point is sent as a raw location with alertType 9 rather than handled
     * as off track. As a result, sendEditorBroadcast receives only found positions.
     */
    private void sendBrodcastLocationEditor(Location location, LatLng newPoint) {
        if (isReady) {
            if (lastPoint != null) {
                distanceToPreviousPoint = (int) distanceTo(lastPoint, newPoint);
            }

            if (location.getAccuracy() < TunnelValuesManager.getInstance().getGspFilter(TraceRecorder.this)) {
                Pair<Double, Integer> c = searchPositionEditorMode(newPoint);
                newPosition = c.second;
                Log.e(TAG, "newPosition sendBrodcastLocationEditor ==> " + c.toString());
                if (newPosition != -1 && c.first < maxGpsPrecision)
                    sendEditorBroadcast(newPosition, location);
                else {
                    sendLocationEditorMode(location);
                }
            }
        }

    }

    /**
     * Follows sendBroadcast but without progress, points of interest, alerts or end handling. The
     * first found position sends a start and an update; later positions send an update.
     */
    private void sendEditorBroadcast(int position, Location location) {
        LatLng newPoint = new LatLng(location.getLatitude(), location.getLongitude());
        if (lastPoint == null) {
            if (position != -1) {// case of start or beginning after stand by or split
                isInTunnel = true;
                positionInTrack = position;
                isInTrack = true;
                sendEditorStartBroadCast(newPoint.latitude, newPoint.longitude);
                sendEditorUpdateBroadCast();
                lastPoint = new LatLng(newPoint.latitude, newPoint.longitude);

            }
        } else {
            if (position == -1) {// usefull when out of the trace
                // Uses the same fixed 15 m test, applied to the editor list.
                if (isLocationOutEditorTrace(newPoint))
                    sendEditorWrongWayBroadCast(lastPoint, newPoint);
            } else {//case everything is OK

                isInTunnel = true;
                isAlertedOfWrongWay = false;
                positionInTrack = position;
                sendEditorUpdateBroadCast();
            }

            lastPoint = new LatLng(newPoint.latitude, newPoint.longitude);


        }
    }

    /**
     * Sends alertType 0 only when the editor receiver is registered and the list has points;
     * unlike navigation, there is no notification or sound fallback.
     */
    private void sendEditorStartBroadCast(double pdatePositionLat, double pdatePositionLang) {
        if (TraceRecorderManager.getInstance().isReceiverEditorRegistred()) {
            if (allTraceEditorPoints != null && allTraceEditorPoints.size() > 0) {
                LatLong trkPt = allTraceEditorPoints.get(positionInTrack);
                Intent intent = new Intent("com.cytavio.traking.service");
                intent.setPackage(getPackageName());
                Bundle bundle = new Bundle();

                bundle.putDouble("startedLat", pdatePositionLat);
                bundle.putDouble("startedLong", pdatePositionLang);

                bundle.putFloat("pdatePositionOrientation", trkPt.getmOrientation());
                bundle.putInt("alertType", 0);
                intent.putExtras(bundle);
                sendOrderedBroadcast(intent, null);

            }

        }
        isInTrack = true;

    }

    /**
     * Reports the matched editor point, not the raw fix, so positionInTrack must be a valid index
     * into allTraceEditorPoints.
     */
    private void sendEditorUpdateBroadCast() {
        if (allTraceEditorPoints != null && allTraceEditorPoints.size() > 0) {
            LatLong trkPt = allTraceEditorPoints.get(positionInTrack);
            Intent intent = new Intent("com.cytavio.traking.service");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt("pdateDebugPsition", newPosition);
            bundle.putDouble("pdatePositionLat", trkPt.getLatitude());
            bundle.putDouble("pdatePositionLang", trkPt.getLongitude());
            bundle.putFloat("pdatePositionOrientation", trkPt.getmOrientation());
            bundle.putInt("alertType", 2);
            intent.putExtras(bundle);
            sendOrderedBroadcast(intent, null);
        }
    }

    private void sendEditorWrongWayBroadCast(LatLng lastPoint, LatLng newPoint) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 1);
        bundle.putDouble("wrongLastLat", lastPoint.latitude);
        bundle.putDouble("wrongLastLng", lastPoint.longitude);
        bundle.putDouble("wrongNewLat", newPoint.latitude);
        bundle.putDouble("wrongNewLng", newPoint.longitude);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }

    private void sendLocationEditorMode(Location location) {
        Intent intent = new Intent("com.cytavio.traking.service");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("alertType", 9);
        bundle.putDouble("locationLatitude", location.getLatitude());
        bundle.putDouble("locationLongitude", location.getLongitude());
        bundle.putParcelable("locationExtra", location);

        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);

    }

    /**
     * Same 15 m rule as isLocationOutTrace, but over the editor list.
     */
    private boolean isLocationOutEditorTrace(LatLng newPoint) {
        if (allTraceEditorPoints != null) {
            for (int i = 0; i < allTraceEditorPoints.size(); i++) {
                LatLong trkPtAidePositionner = allTraceEditorPoints.get(i);
                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLatitude(), trkPtAidePositionner.getLongitude());
                if (distanceTo(trkPtLatLng, newPoint) < 15) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same search as searchPosition, but over allTraceEditorPoints. It adds a guard that
     * positionInTrack lies inside the list, which matters because the static list is cleared and
     * refilled on each start.
     */
    private Pair<Double, Integer> searchPositionEditorMode(LatLng newPoint) {
        int nearIndex = -1;
        double nearToUserDistance = 0;
        nearIndex = positionInTrack;

        int startPosition = positionInTrack - maxTunnelBeforPoints;
        int endPosition = positionInTrack + maxTunnelAFterPoints;
        if (startPosition < 0)
            startPosition = 0;

        if (allTraceEditorPoints != null)
            if (allTraceEditorPoints.size() > 0) {
                if (endPosition > allTraceEditorPoints.size() - 1) {
                    endPosition = allTraceEditorPoints.size() - 1;
                }
                if (!isInTunnel) {
                    startPosition = 0;
                    endPosition = allTraceEditorPoints.size() - 1;
                }
            }

        if (allTraceEditorPoints != null && allTraceEditorPoints.size() > 0) {

            if (nearIndex < allTraceEditorPoints.size()) {
                LatLong prochainPointCourant = allTraceEditorPoints.get(nearIndex);
                LatLng nearPoint = new LatLng(prochainPointCourant.getLatitude(), prochainPointCourant.getLongitude());

                nearToUserDistance = distanceTo(nearPoint, newPoint);
                for (int i = positionInTrack + 1; i <= endPosition; i++) {
                    LatLong trkPtAidePositionner = allTraceEditorPoints.get(i);
                    LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLatitude(), trkPtAidePositionner.getLongitude());

                    if (distanceTo(trkPtLatLng, newPoint) < nearToUserDistance) {
                        nearToUserDistance = distanceTo(trkPtLatLng, newPoint);
                        nearIndex = i;
                    }
                }

                if (nearToUserDistance < maxGpsPrecision) {
                    return new Pair<>(nearToUserDistance, nearIndex);
                }
                for (int i = startPosition; i < positionInTrack; i++) {
                    if (allTraceEditorPoints == null || allTraceEditorPoints.size() == 0)
                        break;
                    LatLong trkPtAidePositionner = allTraceEditorPoints.get(i);
                    LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLatitude(), trkPtAidePositionner.getLongitude());
                    if (distanceTo(trkPtLatLng, newPoint) < nearToUserDistance) {
                        nearToUserDistance = distanceTo(trkPtLatLng, newPoint);
                        nearIndex = i;
                    }
                }

                if (nearToUserDistance < maxGpsPrecision) {
                    return new Pair<>(nearToUserDistance, nearIndex);
                }

                if (isInTunnel) {

                    for (int i = startPosition; i <= endPosition; i++) {
                        if (allTraceEditorPoints != null)
                            if (allTraceEditorPoints.size() != 0) {
                                LatLong trkPtAidePositionner = allTraceEditorPoints.get(i);
                                LatLng trkPtLatLng = new LatLng(trkPtAidePositionner.getLatitude(), trkPtAidePositionner.getLongitude());
                                boolean isLocationInTunnel = false;
                                double distance = 0;
                                distance = distanceTo(trkPtLatLng, newPoint);
                                if (distance < maxTunnelWidth)
                                    isLocationInTunnel = true;
                                isInTunnel = isLocationInTunnel;
                                if (isLocationInTunnel)
                                    break;
                            }
                    }
                }
            }
        }

        // No match, or a positionInTrack outside the list, gives (0.0, -1), which the caller turns
        // into a raw location broadcast.
        return new Pair<>(0.0, -1);
    }
}
