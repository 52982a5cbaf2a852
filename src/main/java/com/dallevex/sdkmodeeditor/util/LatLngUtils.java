/*
 * Filters and measures GPS fixes. isLocationValid rejects null fixes, the 0,0 point and fixes too
 * close to the last accepted one, keeping that last fix in static state shared by every caller.
 * distanceTo gives a spherical distance in whole metres, and calculateNewDistances adds Android's
 * Location distance to a running total.
 */
package com.dallevex.sdkmodeeditor.util;

import android.location.Location;
import android.util.Log;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LatLngUtils {
    public static final int RADIUS_EARTH_METERS = 6378137;
    public static final float DEG2RAD = 0.017453292f;
    /**
     * In metres; a new fix must be strictly farther than this from oldLatLng to be accepted.
     */
    public static final int MIN_DISTANCE_BETWEEN_GPX = 5;

    /**
     * The last accepted fix, shared by all callers: the next one is measured from it.
     */
    static LatLng oldLatLng = null;

    public static boolean isLocationValid(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            LatLng latLng = new LatLng(lat, lng);


            // Exactly 0,0 counts as no fix, and this check runs before oldLatLng is touched, so a
            // rejected fix never becomes the reference.
            if (latLng.getLatitude() == 0 && latLng.getLongitude() == 0) {
                return false;
            }

            if (oldLatLng != null) {
                // distanceTo truncates, so a fix 5.9 m away yields 5 and is rejected, while one 6
                // m away is accepted and becomes the new reference.
                if (LatLngUtils.distanceTo(oldLatLng, latLng) > MIN_DISTANCE_BETWEEN_GPX) {
                    oldLatLng = latLng;
                    return true;
                } else {
                    return false;
                }
            } else {
                // The first non-zero fix is always accepted and seeds the reference.
                oldLatLng = latLng;
                return true;
            }
        } else {
            Log.d("--------**", "null point");
            return false;
        }
    }

    /**
     * Spherical law of cosines: s1 + s2 equals cos1·cos2·cos(lon1−lon2), so the acos argument is
     * the dot product of the two points as unit vectors. For example, two points one degree of
     * latitude apart give about 111319. If rounding pushes the argument above 1, Math.acos returns
     * NaN and the int cast makes it 0.
     */
    public static int distanceTo(LatLng latLng1, LatLng latLng2) {
        double lat1 = latLng1.getLatitude() * DEG2RAD;
        double lon1 = latLng1.getLongitude() * DEG2RAD;
        double lat2 = latLng2.getLatitude() * DEG2RAD;
        double lon2 = latLng2.getLongitude() * DEG2RAD;

        double cos1 = Math.cos(lat1);
        double sin1 = Math.sin(lat1);
        double cos2 = Math.cos(lat2);
        double sin2 = Math.sin(lat2);

        double cos3 = Math.cos(lon1);
        double sin3 = Math.sin(lon1);
        double cos4 = Math.cos(lon2);
        double sin4 = Math.sin(lon2);

        double s1 = cos3 * cos1 * cos2 * cos4;
        double s2 = cos1 * sin3 * cos2 * sin4;

        //Calculate distance on the unit sphere.
        double result = Math.acos(s1 + s2 + sin1 * sin2);

        //Multiply by the Earth radius.
        result = RADIUS_EARTH_METERS * result;

        return (int) result;

    }

    /**
     * The boxed arguments are unboxed, so a null one throws NullPointerException.
     * Location.distanceTo gives metres as a float, and the result is the previous total plus this
     * leg.
     */
    public static float calculateNewDistances(Float lastDitsnces, Double previousLat, Double previousLng, Double newLat, Double newLng) {
        Location oldLoc = new Location("a");
        oldLoc.setLatitude(previousLat);
        oldLoc.setLongitude(previousLng);

        Location newLoc = new Location("b");
        newLoc.setLatitude(newLat);
        newLoc.setLongitude(newLng);
        Float distance = oldLoc.distanceTo(newLoc);

        return lastDitsnces + distance;
    }
}
