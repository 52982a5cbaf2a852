/*
 * Callbacks for the add-POI dialog: a POI was added at a position, or the dialog was cancelled.
 */
package com.cytavio.android.editor.callbacks;

public interface AddPoiCallbacks {
    void poiEditorAdded(String latLng, String poiType);
    void addPoiDialogFragmentCancelled();
}
