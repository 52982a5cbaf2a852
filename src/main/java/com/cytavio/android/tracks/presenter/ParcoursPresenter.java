/*
 * Serves parcours to a view: the cache method copies tracks from TracksManager into its own list
 * and pushes it to the view, while the API and filtered methods clear that list and return it
 * empty.
 */
package com.cytavio.android.tracks.presenter;

import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.tracks.view.ParcoursView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter implementing ParcoursAction, this class retrieves parcours from the cache
 * and updates the remote view.
 */
public class ParcoursPresenter implements ParcoursView.ParcoursAction {

    private ParcoursView.ParcoursRemoteView parcoursRemoteView;

    private List<Parcours> parcoursList = new ArrayList<>();

    public ParcoursPresenter(ParcoursView.ParcoursRemoteView view) {
        this.parcoursRemoteView = view;
    }

    /**
     * The same list object is returned and passed to the view, so any later call clears what both
     * already hold.
     */
    @Override
    public List<Parcours> getListParcoursFromCache() {
        parcoursList.clear();
        parcoursList.addAll(TracksManager.getInstance().getTracks());
        parcoursRemoteView.onParcoursSuccess(parcoursList);
        return parcoursList;
    }

    @Override
    public List<Parcours> getListParcoursFromApi() {
        parcoursList.clear();
        return parcoursList;
    }

    @Override
    public List<Parcours> getFilteredListParcours() {
        parcoursList.clear();
        return parcoursList;
    }
}
