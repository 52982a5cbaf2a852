package com.dallevex.MPMhikesPresentation.download.models;

import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;

import java.util.List;
/**
 * Answer of the "getGpxHike" request: a page of track points; flag tells that more pages follow.
 */
public class GpxHikeResponseContent {
    private List<GpxPoint> listGpxPoint;
    private boolean flag;

    public GpxHikeResponseContent() {
    }

    public List<GpxPoint> getListGpxPoint() {
        return listGpxPoint;
    }

    public void setListGpxPoint(List<GpxPoint> listGpxPoint) {
        this.listGpxPoint = listGpxPoint;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
