package com.dallevex.sdknavigation.poinative.model;

import java.io.Serializable;

/**
 * One content of a POI, shown in order: type 0 image (data: file name), 1 text (data: HTML),
 * 2 quiz (data: MpQuizz), 3 video, 4 panorama, 5 audio, 6 still 360 (data: file name).
 */
public class MpDetailsPoi implements Serializable {
    public static final int TYPE_IMAGE = 0, TYPE_TEXT = 1, TYPE_QUIZ = 2;
    private int type, order;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
