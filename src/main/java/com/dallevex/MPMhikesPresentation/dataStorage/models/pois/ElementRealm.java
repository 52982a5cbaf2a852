/*
 * Stores one content element as a Realm object: an int type code, a content string and an int
 * order value. orderContent defaults to 0, and this class neither sorts by it nor keeps it unique,
 * so two elements can carry the same order.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmObject;

/**
 * A content element of a POI: its type, content and place in the POI's page.
 */
public class ElementRealm extends RealmObject {
    private int type;
    private String contentElement;
    private int orderContent;

    public ElementRealm() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentElement() {
        return contentElement;
    }

    public void setContentElement(String contentElement) {
        this.contentElement = contentElement;
    }

    public int getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(int orderContent) {
        this.orderContent = orderContent;
    }

}
