package com.dallevex.MPMhikesPresentation.requests.entityDetails;

/**
 * Content of the "entityDetails" request: the entity whose contact mail, terms and app name are asked.
 */
public class GetEntityDetailsRequest {
    private String entityId;

    public GetEntityDetailsRequest() {
    }

    public GetEntityDetailsRequest(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
