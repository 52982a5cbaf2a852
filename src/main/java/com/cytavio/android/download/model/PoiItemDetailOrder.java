package com.cytavio.android.download.model;

/**
 * One item of a POI's detail page: its type (0 image, 1 text, 2 quiz, 3 video, 4 panorama,
 * 5 audio, 6 still360), its data (the element's text, or the Quizz of a quiz) and its order.
 */
public class PoiItemDetailOrder {
    private int type;
    private Object data;
    private int order;

    public PoiItemDetailOrder() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "PoiItemDetailOrder{type=" + type + ", order=" + order + ", data=" + data + "}";
    }
}
