package com.dallevex.MPMhikesPresentation.dataStorage.models.hike;

import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Locale;

/**
 * Realm list of the hikes of one entity in one language. Its key is "HikeRef" + the device
 * language + MpSdkListMapApplication.EntityID, the key MpHikePresenter reads the list back by.
 */
public class ListHikeRealm extends RealmObject {
    @PrimaryKey
    private String reference = "HikeRef" + Locale.getDefault().getLanguage() + MpSdkListMapApplication.EntityID;
    private RealmList<MPHikeRealm> mpHikes;

    public ListHikeRealm() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public RealmList<MPHikeRealm> getMpHikes() {
        return mpHikes;
    }

    public void setMpHikes(RealmList<MPHikeRealm> mpHikes) {
        this.mpHikes = mpHikes;
    }

}
