/*
 * Pairs the two contracts of the profile screen: the view side receives credentials to display,
 * and the action side, implemented by ProfilePresenter, loads them and formats dates.
 */
package com.cytavio.android.profile.view;

import android.content.Context;

import com.cytavio.android.authentification.model.AuthentificationCredentials;

public class ProfileView {
    public interface ProfileRemoteView{
        public void initProfileFiels(AuthentificationCredentials authentificationCredentials);
    }

    public interface ProfileAction{
       public AuthentificationCredentials getAllValuesProfileFromCache(Context mContext);
       public String getDate(long timeStamp);
    }


}
