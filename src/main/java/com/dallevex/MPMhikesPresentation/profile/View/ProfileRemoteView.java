/*
 * Receives the author screen's result: the author's profile on success, or the answer's code on
 * failure.
 */
package com.dallevex.MPMhikesPresentation.profile.View;

import com.cytavio.android.base.BaseView;
import com.dallevex.MPMhikesPresentation.requests.profil.model.model.MPAuthor;

public interface ProfileRemoteView extends BaseView {
    void onSuccess(MPAuthor author);

    void onFailure(int code);
}
