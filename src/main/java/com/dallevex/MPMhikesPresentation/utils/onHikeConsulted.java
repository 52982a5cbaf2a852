package com.dallevex.MPMhikesPresentation.utils;

/**
 * The list screen as MpListMapActivity sees it for the back key: whether its map is shown, and
 * the list/map toggle that back performs on it.
 */
public interface onHikeConsulted {
    boolean isMapDisplayed();

    void backPressedOption();

    void MarkHikeAsConsulted();
}
