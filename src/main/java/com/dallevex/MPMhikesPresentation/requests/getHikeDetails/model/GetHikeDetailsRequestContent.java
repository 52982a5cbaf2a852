package com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model;

/**
 * Content of the "getHikeDetails" request: the hike (reference and the last update the app knows) of an entity, in a language.
 */
public class GetHikeDetailsRequestContent {
    private String entityId;
    private String reference;
    private long lastUpdated;
    private String language;

    public GetHikeDetailsRequestContent() {
    }

    public GetHikeDetailsRequestContent(String entityId, String reference, long lastUpdated, String language) {
        this.entityId = entityId;
        this.reference = reference;
        this.lastUpdated = lastUpdated;
        this.language = language;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getReference() {
        return reference;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getLanguage() {
        return language;
    }
}
