package com.esri.arcgisruntime.symbology;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;

/** Stand-in for ArcGIS Runtime's PictureMarkerSymbol: an image with a size and an offset. */
public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable image;
    private float width, height, offsetY;

    private PictureMarkerSymbol(BitmapDrawable image) {
        this.image = image;
        this.width = image.getIntrinsicWidth();
        this.height = image.getIntrinsicHeight();
    }

    /** The symbol is ready at once; a null drawable fails, as a bad image fails to load. */
    public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
        if (image == null) {
            throw new IllegalArgumentException("image");
        }
        return new DoneFuture<>(new PictureMarkerSymbol(image));
    }

    public BitmapDrawable getImage(Resources resources) {
        return image;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
