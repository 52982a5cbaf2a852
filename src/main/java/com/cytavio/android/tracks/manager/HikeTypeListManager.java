/*
 * Holds the hike sub-type list shared across the app through one lazily created instance, and maps
 * a numeric type id to its name by scanning that list.
 */
package com.cytavio.android.tracks.manager;

import com.cytavio.android.rest.model.HikeSubTypeList;

import java.util.ArrayList;
import java.util.List;

public class HikeTypeListManager {
    private static HikeTypeListManager INSTANCE;
    private List<HikeSubTypeList> hikeTypeListApiResponseList = new ArrayList<HikeSubTypeList>();

    public static HikeTypeListManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HikeTypeListManager();
        }
        return INSTANCE;
    }

    private HikeTypeListManager(){}

    public List<HikeSubTypeList> getHikeTypeListList() {
        return hikeTypeListApiResponseList;
    }

    public void setHikeTypeListList(List<HikeSubTypeList> hikeTypeListApiResponseList) {
        this.hikeTypeListApiResponseList = hikeTypeListApiResponseList;
    }

    /**
     * Returns the name of the first entry whose id equals indexType, or an empty string when the
     * list is empty or no id matches; e.g. with ids 1 and 3, asking for 2 yields "".
     */
    public String getNameTypeHikesWithIndex(int indexType) {
        String nameType = "";
        for (HikeSubTypeList HikeType : hikeTypeListApiResponseList) {
            if (HikeType.getId() == indexType) {
                nameType = HikeType.getName();
                break;
            }
        }
        return nameType;
    }

    @Override
    public String toString() {
        return "CriterialListManager{" +
                "criterialApiResponseList=" + hikeTypeListApiResponseList +
                '}';
    }
}
