/*
 * Keeps process-wide download bookkeeping in one lazily created instance: a list of download keys
 * and an insertion-ordered map from key to DownloadModel. Each add method clears its collection
 * first, so after an add it holds exactly one entry. The remove methods and setters can change
 * that afterwards, and isAnyTrackDownloading reports whether the map holds anything.
 */
package com.cytavio.android.download.manager;

import com.cytavio.android.download.model.DownloadModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadStateManager {
    private static DownloadStateManager INSTANCE;
    private List<Long> listofKey = new ArrayList<>();
    private LinkedHashMap<Long, DownloadModel> listOfDownloadObject = new LinkedHashMap<>();

    private DownloadStateManager() {
    }

    /**
     * Created on the first call, with no synchronization; later calls return the same object.
     */
    public static DownloadStateManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadStateManager();
        }
        return INSTANCE;
    }

    public void addDownloadKey(Long key) {
        // Clearing first replaces any earlier key, so after this call the list is exactly [key].
        listofKey.clear();
        listofKey.add(key);
    }

    public void removeKey(Long key){
        for (int i=0 ;i<listofKey.size();i++){
            if (listofKey.get(i).equals(key)){
                listofKey.remove(i);
            }
        }
    }
    public void removeDownloadObject(Long key){
        if (listOfDownloadObject.containsKey(key)){
            listOfDownloadObject.remove(key);
        }
    }

    public void addDownloadObject(Long key, DownloadModel object) {
        // Same replace-on-add rule as the key list: the map ends up with this single pair.
        listOfDownloadObject.clear();
        listOfDownloadObject.put(key, object);
    }

    public List<Long> getListofKey() {
        return listofKey;
    }

    public boolean isAnyTrackDownloading() {
        // The null check matters only after setListOfDownloadObject(null).
        return listOfDownloadObject != null && listOfDownloadObject.size() > 0;
    }

    public List<Long> getCloneListofKey() {
        List<Long> listofClonedKey = new ArrayList<>(listofKey.size());

        for (Long key : listofKey) {
            // Builds a new list of new Long objects, so changes to the result do not touch the
            // stored list.
            listofClonedKey.add(new Long(key));
        }
        return listofClonedKey;
    }

    public void setListofKey(List<Long> listofKey) {
        this.listofKey = listofKey;
    }

    public LinkedHashMap<Long, DownloadModel> getListOfDownloadObject() {
        return listOfDownloadObject;
    }

    public void setListOfDownloadObject(LinkedHashMap<Long, DownloadModel> listOfDownloadObject) {
        this.listOfDownloadObject = listOfDownloadObject;
    }
}
