/*
 * Holds one lazily created, process-wide instance through which the screens taking part in a
 * download share its details and progress. Only the creation is synchronized; the getters and
 * setters are plain, so each caller sees whatever was set last, and fields read null, 0 or false
 * until set.
 */
package com.cytavio.android.download.model;

/**
 * The state of the route download in progress (one shared instance): the route's reference,
 * author, title and price, the percent done and bytes received, and whether it was started from
 * the closest-hike offer.
 */
public class DownloadModel {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static DownloadModel instance;

    private String reference;
    private String author;
    private String title;
    private String price;
    /**
     * Stored as given; nothing here limits it to 0–100.
     */
    private int progressPourcent;
    private long downloadedSize;
    private boolean closestHike;

    /**
     * The lock stops two threads that call at the same moment from creating two instances.
     */
    public static synchronized DownloadModel getInstance() {
        if (instance == null) {
            instance = new DownloadModel();
        }
        return instance;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProgressPourcent() {
        return progressPourcent;
    }

    public void setProgressPourcent(int progressPourcent) {
        this.progressPourcent = progressPourcent;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public boolean isClosestHike() {
        return closestHike;
    }

    public void setClosestHike(boolean closestHike) {
        this.closestHike = closestHike;
    }
}
