package com.cytavio.android.tracks.view;

import com.cytavio.android.rest.model.Parcours;

import java.util.List;

/**
 * Holds the two hike-list contracts, the presenter side and the view side.
 */
public class ParcoursView {

    public interface ParcoursAction {
        List<Parcours> getListParcoursFromCache();

        List<Parcours> getListParcoursFromApi();

        List<Parcours> getFilteredListParcours();
    }

    public interface ParcoursRemoteView {
        void onParcoursSuccess(List<Parcours> listHikes);

        void onParcoursFailure(int result);
    }
}
