/*
 * Carries no popups or error, unlike ArcGIS Runtime's result, which reports both.
 */
package com.esri.arcgisruntime.mapping.view;

import java.util.List;

/** Stand-in for ArcGIS Runtime's IdentifyGraphicsOverlayResult: the graphics found under a tap. */
public class IdentifyGraphicsOverlayResult {
    private final GraphicsOverlay graphicsOverlay;
    private final List<Graphic> graphics;

    IdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
        this.graphicsOverlay = graphicsOverlay;
        this.graphics = graphics;
    }

    public GraphicsOverlay getGraphicsOverlay() {
        return graphicsOverlay;
    }

    public List<Graphic> getGraphics() {
        return graphics;
    }
}
