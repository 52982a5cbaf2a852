/*
 * Callback reporting that deleting a path was refused for the given entity id.
 */
package com.cytavio.android.editor.callbacks;

public interface ForbiddenDeletePathCallbacks {
    void forbiddenDelete(int entityId);
}
