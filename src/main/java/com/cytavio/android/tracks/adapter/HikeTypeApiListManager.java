/*
 * Keeps one process-wide list of hike type records and answers lookups by id over it. The two
 * lookup methods scan the list in order and return a field of the first record whose id matches,
 * falling back to an empty string. The list starts empty and is replaced as a whole by the setter,
 * so every caller sees whatever list was last set, with no copy made here.
 */
package com.cytavio.android.tracks.adapter;

import com.cytavio.android.rest.model.HikeTypeListApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding the hike types received from the API.
 */
public class HikeTypeApiListManager {

    private static HikeTypeApiListManager INSTANCE;

    private List<HikeTypeListApiResponse> hikeTypeListApiResponseList = new ArrayList<>();

    public static HikeTypeApiListManager getInstance() {
        // Created on the first call; every later call returns that same object.
        if (INSTANCE == null) {
            INSTANCE = new HikeTypeApiListManager();
        }

        return INSTANCE;
    }

    private HikeTypeApiListManager() {

    }

    public List<HikeTypeListApiResponse> getHikeTypeListList() {
        return hikeTypeListApiResponseList;
    }

    public void setHikeTypeListList(List<HikeTypeListApiResponse> hikeTypeListList) {
        // The reference is stored as given; after a null is set, both lookups fail when they
        // iterate.
        this.hikeTypeListApiResponseList = hikeTypeListList;
    }

    /**
     * Despite the parameter name, index is compared with each record's id, not a list position;
     * for example, 3 returns the subtype of the record whose getId() is 3, even if it sits first
     * in the list.
     */
    public String getTypeHikeWithIndex(int index) {
        String type= "";
        for (HikeTypeListApiResponse hikeTypeApiResponse : hikeTypeListApiResponseList) {
            if (hikeTypeApiResponse.getId() == index) {
                return hikeTypeApiResponse.getSub_type() ;
            }
        }
        // No match, including the case of an empty list, gives an empty string rather than null.
        return type;
    }


    /**
     * Same id scan as getTypeHikeWithIndex, returning the light picture field of the matching
     * record instead.
     */
    public String getUrlPhotoHikeWithIndex(int index) {
        String type= "";
        for (HikeTypeListApiResponse hikeTypeApiResponse : hikeTypeListApiResponseList) {
            if (hikeTypeApiResponse.getId() == index) {
                return hikeTypeApiResponse.getPicture_sub_type_light() ;
            }
        }
        return type;
    }


    @Override
    public String toString() {
        return "CriterialListManager{" +
                "criterialApiResponseList=" + hikeTypeListApiResponseList +
                '}';
    }


}
