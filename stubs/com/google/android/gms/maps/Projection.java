package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection, computed for real: Web Mercator with a world of 256 * 2^zoom
 * units (dp) and a north-up camera centred on the target over a viewport of the given size.
 */
public final class Projection {
    private final LatLng target;
    private final double zoom;
    private final double width;
    private final double height;

    public Projection(LatLng target, double zoom, double width, double height) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = 256 * Math.pow(2, zoom);
        double x = worldX(target.longitude) * scale, y = worldY(target.latitude) * scale;
        LatLng southwest = new LatLng(latitude((y + height / 2) / scale), longitude((x - width / 2) / scale));
        LatLng northeast = new LatLng(latitude((y - height / 2) / scale), longitude((x + width / 2) / scale));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** x of a longitude on the unit Mercator square (0 west, 1 east). */
    public static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y of a latitude on the unit Mercator square (0 north, 1 south). */
    public static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
