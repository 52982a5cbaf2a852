package com.dallevex.sdknavigation.navigation.delegate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows the user along the hike's trace from the GPS fixes of Android's LocationManager, and
 * tells the listener (the map screen) what happens:
 * <ul>
 * <li>a fix within GPS_PRECISION metres of a trace point is on the trace: the first such fix
 * starts the hike (at the lowest such point), later ones move it on, looking first within WINDOW
 * points of the last one; progress is that point's share of the trace, 100 % at its end, which
 * ends the hike;</li>
 * <li>a POI is reached when a point passed names it (poiActive) or the fix is within
 * GPS_PRECISION metres of it;</li>
 * <li>a fix near a variant is on that variant; any other fix, once started, is off the trace: the
 * fixes since leaving it are the wrong way, and the distance to the nearest trace point is
 * reported;</li>
 * <li>fixes less accurate than GPS_FILTER metres, and all fixes while the hike is paused, are
 * ignored.</li>
 * </ul>
 * Without a listener (the screen paused), a direction or information POI reached is read out
 * through the speaking listener.
 */
public class MpTraceRecorderManager {
    static final float GPS_PRECISION = 15, GPS_FILTER = 25;
    static final int WINDOW = 7;
    private static MpTraceRecorderManager INSTANCE;
    private TrakingServiceListener listener;
    private SpeakingTrackingListener speakingListener;
    private LocationManager locationManager;
    private Context context;
    private String reference;
    private List<MpGpxPoint> trace = new ArrayList<>();
    private List<MpPoiList> pois = new ArrayList<>();
    private List<MpVariantContent> variants = new ArrayList<>();
    private int position;
    private boolean offTrace, finished;
    private final ArrayList<LatLng> wrongWay = new ArrayList<>();
    private final Set<Integer> reachedPois = new HashSet<>();
    private final LocationListener locationListener = this::onFix;

    public static synchronized MpTraceRecorderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MpTraceRecorderManager();
        }
        return INSTANCE;
    }

    /**
     * Starts following the hike loaded in MpMapDetailsManager; nothing new if it already follows
     * this hike, nothing at all without the location permission.
     */
    public synchronized void startTrakingService(Context context, String reference) {
        if (locationManager != null && reference != null && reference.equals(this.reference)) {
            return;
        }
        stopService(context);
        this.context = context.getApplicationContext();
        this.reference = reference;
        trace = MpMapDetailsManager.getInstance().getmTracePathPoints();
        pois = MpMapDetailsManager.getInstance().getPoisList();
        variants = MpMapDetailsManager.getInstance().getVariantList();
        position = -1;
        offTrace = finished = false;
        wrongWay.clear();
        reachedPois.clear();
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("MpTraceRecorderManager", "no location permission");
            return;
        }
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 2, locationListener, Looper.getMainLooper());
    }

    public synchronized void stopService(Context context) {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    public void addTrakingListener(TrakingServiceListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void addSpeakingTrackingListener(SpeakingTrackingListener listener) {
        speakingListener = listener;
    }

    public void removeSpeakingTrackingListener() {
        speakingListener = null;
    }

    private synchronized void onFix(Location location) {
        TrakingServiceListener l = listener;
        if (l != null) {
            l.onLocationChanged(location.getLatitude(), location.getLongitude());
        }
        if (finished || trace.isEmpty() || !MpApplicationStaticValues.IS_GPS_ENABLE
                || (location.hasAccuracy() && location.getAccuracy() >= GPS_FILTER)) {
            return;
        }
        int index = match(location);
        if (index >= 0) {
            onTrace(index, location, l);
        } else if (position >= 0) {
            onOffTrace(location, l);
        }
    }

    /**
     * The trace point the fix is on, or -1.
     */
    private int match(Location fix) {
        int best = -1;
        float bestDistance = GPS_PRECISION;
        if (position >= 0) {
            for (int i = Math.max(0, position - WINDOW); i <= Math.min(trace.size() - 1, position + WINDOW); i++) {
                float d = distance(fix, trace.get(i).getLatitude(), trace.get(i).getLongitude());
                if (d < bestDistance) {
                    best = i;
                    bestDistance = d;
                }
            }
            if (best >= 0) {
                return best;
            }
        }
        // not started, or away from the last point: the point nearest (in the trace) to the last one
        for (int i = 0; i < trace.size(); i++) {
            if (distance(fix, trace.get(i).getLatitude(), trace.get(i).getLongitude()) < GPS_PRECISION
                    && (best < 0 || Math.abs(i - position) < Math.abs(best - position))) {
                best = i;
            }
        }
        return best;
    }

    private void onTrace(int index, Location fix, TrakingServiceListener l) {
        boolean starting = position < 0;
        int from = starting ? index : Math.min(position + 1, index);
        position = index;
        offTrace = false;
        wrongWay.clear();
        MpGpxPoint point = trace.get(index);
        int percent = trace.size() > 1 ? 100 * index / (trace.size() - 1) : 100;
        if (l != null) {
            if (starting) {
                l.onStartTraking(fix.getLatitude(), fix.getLongitude(), (float) point.getOrientation());
            }
            l.onUpdateProgress(percent, index, point.getLatitude(), point.getLongitude(), fix.getSpeed(),
                    fix.getAccuracy(), (float) fix.getAltitude());
        }
        for (int k = 0; k < pois.size(); k++) {
            MpPoiList poi = pois.get(k);
            boolean named = false;
            for (int i = from; i <= index && !named; i++) {
                String active = trace.get(i).getPoiActive();
                named = active != null && Arrays.asList(active.split("[^0-9A-Za-z]+")).contains(String.valueOf(poi.getIdPoi()));
            }
            if ((named || distance(fix, poi.getLatitude(), poi.getLongitude()) < GPS_PRECISION) && reachedPois.add(k)) {
                if (l != null) {
                    l.onPoiReached(k);
                } else if (speakingListener != null && (poi.getTypePoi() == 1 || poi.getTypePoi() == 4)) {
                    speakingListener.readTextPoiOnBackground(new ArrayList<>(Arrays.asList(poi.getTitle())));
                }
            }
        }
        if (index == trace.size() - 1) {
            finished = true;
            if (l != null) {
                l.onEndOfTrack();
            }
        }
    }

    private void onOffTrace(Location fix, TrakingServiceListener l) {
        for (MpVariantContent point : variants) {
            float d = distance(fix, point.getLatitude(), point.getLongitude());
            if (d < GPS_PRECISION) {
                wrongWay.clear();
                if (l != null) {
                    l.onUpdateProgressVariant(point.getRefPoiVariante(), MpSettingsManager.getDistanceHorsTraceSettings(context), d);
                }
                return;
            }
        }
        float nearest = Float.MAX_VALUE;
        for (MpGpxPoint point : trace) {
            nearest = Math.min(nearest, distance(fix, point.getLatitude(), point.getLongitude()));
        }
        wrongWay.add(new LatLng(fix.getLatitude(), fix.getLongitude()));
        if (l != null) {
            if (!offTrace) {
                l.onOutOfTraceDetected();
            }
            l.onWrongWayDetected(new ArrayList<>(wrongWay));
            l.onUpdateDistance(nearest);
        }
        offTrace = true;
    }

    private static float distance(Location fix, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), latitude, longitude, result);
        return result[0];
    }

    /**
     * What happens on the way, told to the map screen.
     */
    public interface TrakingServiceListener {
        void onStartTraking(double latitude, double longitude, float orientation);

        /**
         * percent: progress along the trace; positionInList: the trace point reached, whose place
         * follows.
         */
        void onUpdateProgress(int percent, int positionInList, double latitude, double longitude, float speed,
                              float accuracy, float altitude);

        void onUpdateProgressVariant(String variantType, int distanceHorsTraceOne, float variantDistance);

        void onWrongWayDetected(ArrayList<LatLng> wrongWay);

        void onOutOfTraceDetected();

        /**
         * Metres from the trace.
         */
        void onUpdateDistance(double distance);

        /**
         * index: the POI's place in the hike's POI list.
         */
        void onPoiReached(int index);

        void onEndOfTrack();

        void onLocationChanged(double latitude, double longitude);
    }

    /**
     * Reads POI titles out while no screen listens.
     */
    public interface SpeakingTrackingListener {
        void readTextPoiOnBackground(ArrayList<String> titles);
    }
}
