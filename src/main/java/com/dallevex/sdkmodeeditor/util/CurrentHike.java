/*
 * Builds relative storage folder paths from one static MPHike shared across the app:
 * Editor/<reference>/ when a hike with a reference is set, otherwise just Editor/. The picture,
 * video and audio paths append a fixed folder name to that base.
 */
package com.dallevex.sdkmodeeditor.util;

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;

import java.io.File;

public class CurrentHike {
    public static MPHike mHike;

    public static String getPathCurrentHike() {
        if (mHike != null && mHike.getReference() != null)
            return "Editor" + File.separator + mHike.getReference() + File.separator;
        else
            return "Editor" + File.separator;
    }

    /**
     * For example, with reference "h1" and "/" as separator this returns "Editor/h1/Picture", with
     * no trailing separator.
     */
    public static String getPathCurrentHikePicture() {
        return getPathCurrentHike() + "Picture";
    }

    public static String getPathCurrentHikeVideo() {
        return getPathCurrentHike() + "Video";

    }

    public static String getPathCurrentHikeAudio() {
        return getPathCurrentHike() + "Audio";
    }
}
