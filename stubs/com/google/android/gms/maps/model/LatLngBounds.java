package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds: a latitude/longitude rectangle, which may cross the
 * 180th meridian (then southwest.longitude > northeast.longitude).
 */
public final class LatLngBounds {
    /**
     * Bounds compare by identity in this stub, unlike Google Maps, whose equals compares the two
     * corners.
     */
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Nothing here checks that the southern latitude is at most the northern one, unlike Google
     * Maps, which throws IllegalArgumentException.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && containsLongitude(point.longitude);
    }

    private boolean containsLongitude(double lng) {
        return southwest.longitude <= northeast.longitude
                ? southwest.longitude <= lng && lng <= northeast.longitude
                : southwest.longitude <= lng || lng <= northeast.longitude;
    }

    public LatLng getCenter() {
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + east) / 2);
    }

    /** Grows the smallest rectangle holding every included point, going round the shorter way in longitude. */
    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = east = lng;
            } else if (!new LatLngBounds(new LatLng(0, west), new LatLng(0, east)).containsLongitude(lng)) {
                // extend on the side that adds the least longitude
                if (((west - lng) + 360.0) % 360.0 < ((lng - east) + 360.0) % 360.0) {
                    west = lng;
                } else {
                    east = lng;
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
