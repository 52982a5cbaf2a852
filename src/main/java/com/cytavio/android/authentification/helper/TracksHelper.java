/*
 * Requests a user's track list from the REST API with the user's mail and token, and only logs the
 * result: one info line per returned entry, or an error line on failure. Nothing is returned or
 * stored.
 */
package com.cytavio.android.authentification.helper;

import android.util.Log;

import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.UserTrackResponceObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TracksHelper {

	public static void getUserTracksList(String userToken, String userMail) {
		RestClient.getApi("list_user_hikes.php", userMail).getUserTracks(
				userMail, userToken, new Callback<UserTrackResponceObject>() {

			@Override
			public void success(UserTrackResponceObject response, Response arg1) {
				// Either the response or its list may be null; both cases are skipped without
				// logging.
				if (response != null)
					if (response.getuserTrackListresponse() != null) {
						for (int i = 0; i < response.getuserTrackListresponse().size(); i++) {
							Log.i("UserTrackList",
									" UserTrackList values are: "
											+ response.getuserTrackListresponse()
											.get(i).toString());
						}
					}

			}

			@Override
			public void failure(RetrofitError error) {
				Log.e("UserTrackList", " UserTrackList " + error.toString());

			}
		});
	}
}
