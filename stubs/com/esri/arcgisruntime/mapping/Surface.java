package com.esri.arcgisruntime.mapping;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ArcGIS Runtime's Surface: a list of elevation sources. */
public class Surface {
    private final List<ElevationSource> elevationSources = new ArrayList<>();

    public List<ElevationSource> getElevationSources() {
        return elevationSources;
    }
}
