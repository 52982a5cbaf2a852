/*
 * Holds a hike's display name and the full path of its editor folder, as filled in by
 * EditorTrackListHelper.getAllEditorFolder.
 */
package com.cytavio.android.editor.helper;

public class EditorTrackModel {

    private String name;
    private String folderCompletePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderCompletePath() {
        return folderCompletePath;
    }

    public void setFolderCompletePath(String folderCompletePath) {
        this.folderCompletePath = folderCompletePath;
    }

    @Override
    public String toString() {
        // With name "Lake" and path "/x" this gives EditorTrackModel{, name='Lake',
        // folderCompletePath='/x'}.
        return "EditorTrackModel{" +
                ", name='" + name + '\'' +
                ", folderCompletePath='" + folderCompletePath + '\'' +
                '}';
    }
}
