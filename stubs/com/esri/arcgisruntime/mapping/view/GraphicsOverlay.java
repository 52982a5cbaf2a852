package com.esri.arcgisruntime.mapping.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for ArcGIS Runtime's GraphicsOverlay: a thread-safe list of graphics. */
public class GraphicsOverlay {
    /**
     * A plain list, so adding graphics fires no change events, unlike ArcGIS Runtime's
     * ListenableList.
     */
    private final List<Graphic> graphics = new CopyOnWriteArrayList<>();
    private final LayerSceneProperties sceneProperties = new LayerSceneProperties();

    public List<Graphic> getGraphics() {
        return graphics;
    }

    public LayerSceneProperties getSceneProperties() {
        return sceneProperties;
    }

    public void clearSelection() {
        for (Graphic g : graphics) {
            g.setSelected(false);
        }
    }
}
