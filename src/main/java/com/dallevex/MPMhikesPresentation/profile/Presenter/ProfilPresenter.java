package com.dallevex.MPMhikesPresentation.profile.Presenter;

import com.dallevex.MPMhikesPresentation.profile.View.ProfileRemoteView;

/**
 * The author screen's presenter. Its request for an author's profile is part 2 of the presentation
 * SDK; until then getProfilAuthor asks nothing.
 */
public class ProfilPresenter {
    private final ProfileRemoteView view;

    public ProfilPresenter(ProfileRemoteView view) {
        this.view = view;
    }

    public void getProfilAuthor(String authorId) {
    }
}
