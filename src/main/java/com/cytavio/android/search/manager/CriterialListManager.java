/*
 * Holds one process-wide list of criteria responses behind a lazily created singleton that callers
 * reach through getInstance. The getter returns the stored list itself, so changes made through it
 * are seen by every later caller.
 */
package com.cytavio.android.search.manager;

import com.cytavio.android.rest.model.CriterialApiResponse;

import java.util.ArrayList;
import java.util.List;

public class CriterialListManager {
    private static CriterialListManager INSTANCE = null;
    private List<CriterialApiResponse> criterialApiResponseList = new ArrayList<>();


    public static CriterialListManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CriterialListManager();
        }
        return INSTANCE;

    }

    private CriterialListManager() {

    }

    public List<CriterialApiResponse> getCriterialApiResponseList() {
        return criterialApiResponseList;
    }

    public void setCriterialApiResponseList(List<CriterialApiResponse> criterialApiResponseList) {
        // Stores the caller's list by reference, and a null argument is stored too.
        this.criterialApiResponseList = criterialApiResponseList;
    }

    @Override
    public String toString() {
        return "CriterialListManager{" +
                "criterialApiResponseList=" + criterialApiResponseList +
                '}';
    }
}
