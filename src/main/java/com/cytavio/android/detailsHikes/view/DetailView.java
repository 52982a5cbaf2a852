/*
 * Declares the two contracts of one screen. DetailAction requests a hike presentation (by etag,
 * language and context) and a partners list (by etag). DetailRemoteView receives the results, plus
 * marketing data and an update notice.
 */
package com.cytavio.android.detailsHikes.view;

import android.content.Context;

import com.cytavio.android.base.BaseView;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.Marketing;
import com.cytavio.android.rest.model.Partners;

import java.util.List;

public class DetailView {

    public interface DetailRemoteView extends BaseView {
        void onSuccessHikePresentation(HikePresentation result);

        void onFailureHikePresentation();

        void onPartnersSuccess(List<Partners> result);

        void onPartnersFailure();

        void onMarketingSuccess(Marketing result);

        /**
         * hikeIsUpdated and onMarketingSuccess have no matching request in DetailAction, and
         * marketing has no failure callback.
         */
        void hikeIsUpdated();
    }

    public interface DetailAction {
        void getHikePresentation(String etag, String language, Context context);

        void getPartnersList(String etag);
    }

}
