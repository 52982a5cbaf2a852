/*
 * Keeps the app-wide list of parcours and a list of link strings in one lazily created instance,
 * which can also hold a listener given when it is first built.
 */
package com.cytavio.android.tracks.manager;

import android.util.Log;

import com.cytavio.android.rest.model.Parcours;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for all parcours in the application cache
 */
public class ParcoursManager {
    private static ParcoursManager INSTANCE;
    private ArrayList<Parcours> parcoursList = new ArrayList<Parcours>();
    private List<String> parcoursLinks = new ArrayList<String>();
    private ParcoursManagerInterfaces mListener;

    /**
     * Public constructors create instances apart from the one getInstance keeps.
     */
    public ParcoursManager() {

    }

    public ParcoursManager(ParcoursManagerInterfaces listener) {
        mListener = listener;
    }

    public static ParcoursManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ParcoursManager();
        }
        return INSTANCE;
    }


    /**
     * The listener is kept only if this call creates the instance; once any getInstance has run,
     * the argument is ignored.
     */
    public static ParcoursManager getInstance(ParcoursManagerInterfaces listener) {
        if (INSTANCE == null) {
            INSTANCE = new ParcoursManager(listener);
        }
        return INSTANCE;
    }

    public List<String> getParcoursLinks() {
        return parcoursLinks;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setParcoursLinks(List<String> parcoursLinks) {
        this.parcoursLinks = parcoursLinks;
    }

    /**
     * Returns the live list, so changes by the caller alter the shared cache.
     */
    public ArrayList<Parcours> getParcoursList() {
        Log.e("ParcoursManager", " getParcoursList===> " + parcoursList.size());
        return parcoursList;
    }

    public void setParcoursList(ArrayList<Parcours> parcoursList) {
        // The argument is copied before clearing, so passing the list returned by
        // getParcoursList keeps its contents.
        ArrayList<Parcours> copy = new ArrayList<Parcours>(parcoursList);
        this.parcoursList.clear();
        this.parcoursList.addAll(copy);
        // Logs the reference and name of each stored parcours.
        for (int i = 0; i < parcoursList.size(); i++) {
            Log.e("\n setParcoursList", "=====> ID " + parcoursList.get(i).getReference() + " \n setParcoursList Name ====> " + parcoursList.get(i).getName());
        }
    }

    @Override
    public String toString() {
        return "ParcoursManager{" +
                "\n parcoursList=" + parcoursList +
                '}';
    }

    public interface ParcoursManagerInterfaces {
        void OnAllParcoursLoaded(ArrayList<Parcours> parcoursList);

        void OnAllParcoursNotLoaded();
    }
}
