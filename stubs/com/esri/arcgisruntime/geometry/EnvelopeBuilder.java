package com.esri.arcgisruntime.geometry;

/** Stand-in for ArcGIS Runtime's EnvelopeBuilder: grows by union, scales about its centre. */
public class EnvelopeBuilder {
    private final SpatialReference spatialReference;
    private Envelope envelope;

    public EnvelopeBuilder(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public void unionOf(Envelope other) {
        if (other == null || other.isEmpty()) {
            return;
        }
        envelope = envelope == null ? other : new Envelope(Math.min(envelope.getXMin(), other.getXMin()),
                Math.min(envelope.getYMin(), other.getYMin()), Math.max(envelope.getXMax(), other.getXMax()),
                Math.max(envelope.getYMax(), other.getYMax()), spatialReference);
    }

    /** Scales width and height by factor, keeping the centre. */
    public void expand(double factor) {
        if (envelope == null) {
            return;
        }
        Point c = envelope.getCenter();
        double halfW = envelope.getWidth() * factor / 2, halfH = envelope.getHeight() * factor / 2;
        envelope = new Envelope(c.getX() - halfW, c.getY() - halfH, c.getX() + halfW, c.getY() + halfH, spatialReference);
    }

    public Envelope getExtent() {
        return envelope != null ? envelope
                : new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, spatialReference);
    }

    public Envelope toGeometry() {
        return getExtent();
    }
}
