package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;

/**
 * Stand-in for ArcGIS Runtime's Camera, built from the point it looks at: the camera stands
 * distance metres from it, tilted by pitch away from the heading (pitch 0 looks straight down).
 */
public class Camera {
    private static final double METRES_PER_DEGREE = 111_320.0;
    private final Point location;
    private final double heading, pitch, roll;

    public Camera(Point lookAtPoint, double distance, double heading, double pitch, double roll) {
        double ground = lookAtPoint.hasZ() ? lookAtPoint.getZ() : 0;
        double horizontal = distance * Math.sin(Math.toRadians(pitch));
        double lat = lookAtPoint.getY() - horizontal * Math.cos(Math.toRadians(heading)) / METRES_PER_DEGREE;
        double lon = lookAtPoint.getX() - horizontal * Math.sin(Math.toRadians(heading))
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lookAtPoint.getY())));
        this.location = new Point(lon, lat, ground + distance * Math.cos(Math.toRadians(pitch)),
                lookAtPoint.getSpatialReference());
        this.heading = heading;
        this.pitch = pitch;
        this.roll = roll;
    }

    public Point getLocation() {
        return location;
    }

    public double getHeading() {
        return heading;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }
}
