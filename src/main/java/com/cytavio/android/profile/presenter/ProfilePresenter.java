/*
 * Reads the remembered authentication credentials through the AuthentificationManager singleton
 * and passes them to the remote view. It also turns a timestamp counted in seconds into dd-MM-yyyy
 * text. The presenter keeps only the view given at construction and calls it back synchronously,
 * inside the same method call.
 */
package com.cytavio.android.profile.presenter;

import android.content.Context;
import android.util.Log;

import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.profile.view.ProfileView;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfilePresenter implements ProfileView.ProfileAction {

    ProfileView.ProfileRemoteView profileRemoteView;

    public ProfilePresenter(ProfileView.ProfileRemoteView profileRemoteView) {
        this.profileRemoteView = profileRemoteView;
    }

    @Override
    public AuthentificationCredentials getAllValuesProfileFromCache(Context mContext) {
        AuthentificationCredentials authentificationCredentials =
                AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(mContext);
        // The view is filled only when credentials exist; on null the caller gets null back and
        // must handle it itself.
        if(authentificationCredentials!=null){
            Log.e("getProfileFromCache", authentificationCredentials.toString());
            profileRemoteView.initProfileFiels(authentificationCredentials);
        }
        return authentificationCredentials;
    }
    public String getDate(long timeStamp){

        // Zero counts as no date and, like any exception below, yields an empty string.
        if(timeStamp!=0){
            try {
                Timestamp stamp = new Timestamp(timeStamp);
                // The input is read as seconds and multiplied by 1000 because Date takes
                // milliseconds: 86400 becomes 86,400,000 ms and formats as 02-01-1970 when the
                // default time zone is UTC.
                Date date = new Date(stamp.getTime()*1000);
                Log.e("getDate", "timeStampDate ===> ==date " + date);
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String formatedDate = dateFormat.format(date.getTime());
                Log.e("getDate", "timeStampDate ===> ==formattedDate " + formatedDate);
                return formatedDate;
            } catch(Exception e){ //this generic but you can control another types of exception

                return "";
            }
        }else {
            return "";
        }

    }
}
