/*
 * Shows a dialog that asks for a track name. When OK is pressed with a non-empty name, it creates
 * an editor folder for that name, writes three starting values into the folder through
 * AddPoiManager and asks the hosting EditorTrackListActivity to open the editor map on it. The
 * name field is looked up once in onCreateDialog and read later by the OK handler. Focus is
 * requested on it both at creation and on every resume.
 */
package com.cytavio.android.editor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cytavio.android.R;
import com.cytavio.android.editor.EditorTrackListActivity;
import com.cytavio.android.editor.helper.EditorTrackListHelper;
import com.cytavio.android.editor.manager.AddPoiManager;

import java.text.Normalizer;

public class EditorAddTrackFragment extends DialogFragment {

    /**
     * Set in onCreateDialog and read by the OK handler, so it is null only before the dialog has
     * been built.
     */
    private EditText editTexttrackName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the view is handed to the AlertDialog rather than attached to
        // a container.
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.editor_add_track_dialog_layout, null);
        editTexttrackName = (EditText) dialogView.findViewById(R.id.track_name);

        getActivity().runOnUiThread(() -> {
            if(editTexttrackName != null){
                editTexttrackName.requestFocus();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.screen_editor_track_add_hike_dialog_title)
                .setMessage(R.string.screen_editor_track_add_hike_dialog_description)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String trackName = editTexttrackName.getText().toString();
                    // NFD splits accented letters into a base letter plus a combining mark, e.g.
                    // "é" becomes "e" followed by U+0301; only this normalized form is used for
                    // the folder and the saved values.
                    String trackNameNormalized = Normalizer.normalize(trackName, Normalizer.Form.NFD);

                    // The check uses the raw text, so a name made only of spaces still passes;
                    // with an empty name nothing is created, and the dialog still closes because
                    // AlertDialog buttons dismiss it by default.
                    if(!trackName.isEmpty()){
                        String folderPath = EditorTrackListHelper.createEditorFolder(trackNameNormalized);

                        // set the hike name
                        AddPoiManager.getInstance().saveFile(folderPath, "HikeName", trackNameNormalized);
                        // set the trackRef
                        AddPoiManager.getInstance().saveFile(folderPath, "trackREF", trackNameNormalized);
                        // set the EditorType
                        AddPoiManager.getInstance().saveFile(folderPath, "EditorType", "new");

                        ((EditorTrackListActivity)getActivity()).openEditorMap(folderPath, true);
                        dismiss();
                    }

                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();

                })
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the focus request from onCreateDialog so the name field gets focus again when
        // the dialog returns to the foreground.
        getActivity().runOnUiThread(() -> {
            if(editTexttrackName != null){
                editTexttrackName.requestFocus();
            }
        });
    }
}
