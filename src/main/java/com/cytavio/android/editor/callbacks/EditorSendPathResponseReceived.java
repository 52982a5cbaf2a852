/*
 * Callbacks that report each stage of uploading a path, its POIs and its GPX file, succeeded or
 * failed.
 */
package com.cytavio.android.editor.callbacks;

public interface EditorSendPathResponseReceived {
    void pathUploadSucceed(String ID, String pathDistance);

    void pathUploadFailed(String reason);

    void poiUploadSucceed(int count);

    void gpxFileUploadSucceed();

    void startUploadGpx();

    void startUploadPois(int pathId);
}
