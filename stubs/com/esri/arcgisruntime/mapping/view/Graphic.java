package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for ArcGIS Runtime's Graphic: a geometry, its attributes and its symbol. */
public class Graphic {
    /**
     * Geometry and symbol stay fixed here, while the real Graphic can change both through setters.
     */
    private final Geometry geometry;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final Symbol symbol;
    private boolean selected;

    public Graphic(Geometry geometry, Symbol symbol) {
        this(geometry, null, symbol);
    }

    public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
        this.geometry = geometry;
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        this.symbol = symbol;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
