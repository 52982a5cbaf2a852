/*
 * Keeps the list of languages in one lazily created instance, so every caller of getInstance()
 * reads and replaces the same list.
 */
package com.cytavio.android.search.adapter;

import com.cytavio.android.rest.model.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguagesListManager {

    private List<Language> languagesListApiResponseList;
    /**
     * Created on the first getInstance() call and never replaced afterwards.
     */
    private static LanguagesListManager INSTANCE = null;


    public static LanguagesListManager getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new LanguagesListManager();
        }
        return INSTANCE;
    }
    private LanguagesListManager(){
        languagesListApiResponseList = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so a caller's edits change what every other caller sees.
     */
    public List<Language> getLanguagesListApiResponseList() {
        return languagesListApiResponseList;
    }

    /**
     * Replaces the stored reference, which starts as an empty list; a null argument is stored as
     * is.
     */
    public void setLanguagesListApiResponseList(List<Language> criterialsList) {
        languagesListApiResponseList = criterialsList;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("languagesListManager{");
        sb.append("languagesListApiResponseList=").append(languagesListApiResponseList);
        sb.append('}');
        return sb.toString();
    }


}
