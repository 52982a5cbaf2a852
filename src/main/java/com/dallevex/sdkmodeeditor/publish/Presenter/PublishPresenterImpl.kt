/*
 * Drives the publish screen. It fetches the hike-type list from the REST API with a Retrofit
 * callback, caches the list through RealmHikeTypeManager and forwards results to a nullable
 * PublishRemoteView. onPause clears that view, so any callback that arrives later is dropped by
 * the safe calls and never reaches a paused screen. Saving goes straight to RealmManager, and its
 * result is reported.
 */
package com.dallevex.sdkmodeeditor.publish.Presenter

import android.content.Context
import android.util.Log

import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.publish.View.PublishRemoteView
import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse
import com.dallevex.sdkmodeeditor.realm.RealmHikeTypeManager
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.rest.RestClient

import java.util.Locale

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class PublishPresenterImpl(publishRemoteView: PublishRemoteView): PublishPresenter {

    /**
     * Nullable so that onPause can detach the view. Every later use goes through ?. and becomes a
     * no-op after detaching.
     */
    var mPublishRemoteView: PublishRemoteView?=publishRemoteView;

    override fun onPause() {
       mPublishRemoteView=null;
    }

    override fun loadActivityFromApi(context: Context) {
        Log.e("-----------------++","Loaddd")
        try {
            val locale = Locale.getDefault()
            val language = locale.language
            val serviceHikeType =
                    RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "hike_type_list.php")
            // The request completes asynchronously. The surrounding try only catches errors raised
            // while building or enqueuing it, not failures that are delivered to failure().
            serviceHikeType.getHikeTypeListApi(
                    3,
                    language,
                    context.getResources().getString(R.string.ENTITY_ID_TARGET),
                    object : Callback<List<HikeTypeListApiResponse>> {
                        override fun success(hikeTypeListApiResponses: List<HikeTypeListApiResponse>?, response: Response) {
                            // A null or empty list neither notifies the view nor touches the
                            // cache, so the screen hears nothing in that case.
                            if (hikeTypeListApiResponses != null && hikeTypeListApiResponses.size != 0) {

                                // The view gets its own ArrayList copy before the received list is
                                // written to Realm.
                                mPublishRemoteView?.OnLoadActivitySucces(ArrayList(hikeTypeListApiResponses));
                                RealmHikeTypeManager.getInstance().saveAllHikeType(context, hikeTypeListApiResponses)
                            }
                        }

                        override fun failure(error: RetrofitError) {
                            mPublishRemoteView?.OnLoadActivityFailed(error.message.toString());
                        }
                    }
            )
        } catch (ex: Exception) {
            Log.e("Exception 61", ex.message)
        }

    }

    override fun saveHike(context: Context,hike:MPHike) {
       mPublishRemoteView?.OnHikeSaved(RealmManager.getInstance().saveOrupdateHike(context,hike))

    }

    override fun PublishHike(context: Context,mHike: MPHike) {
        mPublishRemoteView?.OnHikePublished(true)

    }


}
