package com.dallevex.MPMhikesPresentation.profile.Presenter;

import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.profile.View.ProfileRemoteView;
import com.dallevex.MPMhikesPresentation.requests.profil.model.model.MPAuthor;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * The author screen's presenter: asks for an author's profile ("getProfil", the author id as the
 * content) and hands it to the view; a failure or a timeout reaches the view as onFailure with
 * the answer's code.
 */
public class ProfilPresenter implements Request.Callback<String, MPAuthor> {
    private static final String GET_PROFIL = "getProfil";
    private static final long GET_PROFIL_TIMEOUT = 30000L;
    private final ProfileRemoteView view;

    public ProfilPresenter(ProfileRemoteView view) {
        this.view = view;
    }

    public void getProfilAuthor(String authorId) {
        MpMotwinFacade.getClientChannel().sendRequest(new RequestImpl<String, MPAuthor>(GET_PROFIL, authorId), this, GET_PROFIL_TIMEOUT);
    }

    @Override
    public void requestDidSucceed(Request<String, MPAuthor> request) {
        if (request.getResponseContent() != null) {
            view.onSuccess(request.getResponseContent());
        } else {
            view.onFailure(request.getCodeResponse());
        }
    }

    @Override
    public void requestDidFailWithError(Request<String, MPAuthor> request, RequestError error) {
        view.onFailure(request.getCodeResponse());
    }

    @Override
    public void requestDidTimeout(Request<String, MPAuthor> request) {
        view.onFailure(request.getCodeResponse());
    }
}
