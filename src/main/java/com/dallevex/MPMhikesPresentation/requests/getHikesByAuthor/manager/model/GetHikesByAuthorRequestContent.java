/*
 * Request content that only its five-argument constructor can fill, since only getters follow. The
 * empty constructor leaves the strings null and the coordinates 0.0.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.model;

/**
 * Content of the "getHikesByAuthor" request: the author's hikes in a language, seen from a position, in an entity.
 */
public class GetHikesByAuthorRequestContent {
    private String language;
    private String authorId;
    private double longitude;
    private double latitude;
    private String entityId;

    public GetHikesByAuthorRequestContent() {
    }

    /**
     * Longitude comes before latitude here, the reverse of HikeClosestContent's constructor.
     * Swapped arguments compile and send a position with the two values exchanged.
     */
    public GetHikesByAuthorRequestContent(String language, String authorId, double longitude, double latitude, String entityId) {
        this.language = language;
        this.authorId = authorId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.entityId = entityId;
    }

    public String getLanguage() {
        return language;
    }

    public String getAuthorId() {
        return authorId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getEntityId() {
        return entityId;
    }
}
