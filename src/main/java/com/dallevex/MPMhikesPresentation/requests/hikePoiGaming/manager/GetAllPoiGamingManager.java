/*
 * Sends the hikePoiGaming request for a hike. On a reply with code 100, it walks the points of
 * interest, their content items and each item's quiz, then hands the whole PoiGamingContent to the
 * listener. The walk writes back into the same objects the response holds. Its only change is to
 * replace each non-empty answer list with a fresh ArrayList of the same answers. Any other code,
 * or an empty body, becomes requestFailed, and errors and timeouts go to the RequestInteraction
 * methods. Unlike the hikes manager, no in-progress flag is kept.
 */
package com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.manager;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoi;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGaming;
import com.dallevex.MPMhikesPresentation.download.models.GetHikePoiRequestContent;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContent;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetAllPoiGamingManager implements Request.Callback<GetHikePoiRequestContent, PoiGamingContent> {


    private GetAllPoiGamingListener aListener;
    private String TAG = GetAllPoiGamingManager.class.getName();
    /**
     * Used only to stamp the send time in a log line.
     */
    private static final DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    /**
     * Sent with a timeout of 60000 ms, which is 60 seconds. The value sendRequest returns is not
     * kept.
     */
    public void sendGetAllPoiGamingManagerRequest(GetHikePoiRequestContent hikeRequest) {
        Log.i(TAG, "sendGetAllPoiGamingManagerRequest: ");
        RequestImpl<GetHikePoiRequestContent, PoiGamingContent> request = new RequestImpl<>("hikePoiGaming", hikeRequest);
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 60000L);
        Date date = new Date();
        Log.i("TimeHike", " sendGetAllPoiGamingManagerRequest   ====>" + sdf.format(date));
    }

    public void setAllPoiGamingListener(GetAllPoiGamingListener listener) {
        aListener = listener;
    }

    /**
     * Replies that arrive after this are dropped.
     */
    public void removeListener() {
        aListener = null;
    }

    public interface GetAllPoiGamingListener extends RequestInteraction {
        void getAllPoiGamingSucceeded(PoiGamingContent aPoiGamingList);

        void saveAllPoiGaming(List<PoiGaming> aPoiGamingList);
    }

    @Override
    public void requestDidSucceed(Request<GetHikePoiRequestContent, PoiGamingContent> aRequest) {
        // All three conditions must hold. Without a listener nothing is reported at all, because
        // the else branch also needs one.
        if (aRequest.getCodeResponse() == 100 && aListener != null && aRequest.getResponseContent() != null) {

            PoiGamingContent poiGamingContent = new PoiGamingContent();
            // The new instance from the line above is replaced by the response object itself. So
            // every setter below writes into the objects being read, and the list set on the next
            // line is the one already there.
            poiGamingContent = aRequest.getResponseContent();
            poiGamingContent.setPoiList(aRequest.getResponseContent().getPoiList());

            for (int a = 0; a < aRequest.getResponseContent().getPoiList().size(); a++) {
                List<ContentPoi> contentGamingList = aRequest.getResponseContent().getPoiList().get(a).getListContentPoi();
                // Points with a null or empty content list are left as they are.
                if (contentGamingList != null && !contentGamingList.isEmpty()) {
                    poiGamingContent.getPoiList().get(a).setListContentPoi(contentGamingList);

                    for (int b = 0; b < contentGamingList.size(); b++) {
                        QuizzGaming quizzGaming = aRequest.getResponseContent().getPoiList().get(a).getListContentPoi().get(b).getQuizz();
                        // Content items without a quiz are skipped.
                        if (quizzGaming != null) {
                            poiGamingContent.getPoiList().get(a).getListContentPoi().get(b).setQuizz(quizzGaming);
                            List<ReponseGaming> reponseGamingList1 = aRequest.getResponseContent().getPoiList().get(a).getListContentPoi().get(b).getQuizz().getListeReponse();

                            // Only non-empty answer lists are rebuilt; a null or empty list stays
                            // as received.
                            if (quizzGaming != null && contentGamingList != null && !contentGamingList.isEmpty() && reponseGamingList1 != null && !reponseGamingList1.isEmpty()) {
                                // each quiz gets its own copy of its answers
                                List<ReponseGaming> reponseGamingList = new ArrayList<>();
                                // Copies the answers in order. For example, a quiz with three
                                // answers gets a new list holding the same three answer objects.
                                for (int c = 0; c < reponseGamingList1.size(); c++) {
                                    reponseGamingList.add(aRequest.getResponseContent().getPoiList().get(a).getListContentPoi().get(b).getQuizz().getListeReponse().get(c));
                                }
                                poiGamingContent.getPoiList().get(a).getListContentPoi().get(b).getQuizz().setListeReponse(reponseGamingList);
                            }
                        }
                    }
                }
            }
            // The listener receives the response object itself, now holding the rebuilt answer
            // lists.
            aListener.getAllPoiGamingSucceeded(poiGamingContent);
        } else if (aListener != null) {
            // Reached when the code is not 100 or the body is null. The listener gets that code
            // and the request type.
            aListener.requestFailed(aRequest.getCodeResponse(), aRequest.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<GetHikePoiRequestContent, PoiGamingContent> aRequest, RequestError anError) {
        // Errors pass the request's code and type to requestFailed; the RequestError itself is not
        // forwarded.
        if (aListener != null) {
            aListener.requestFailed(aRequest.getCodeResponse(), aRequest.getType());
        }
    }

    @Override
    public void requestDidTimeout(Request<GetHikePoiRequestContent, PoiGamingContent> aRequest) {
        // Timeouts report only the request type.
        if (aListener != null) {
            aListener.requestDidTimeOut(aRequest.getType());
        }
    }
}
