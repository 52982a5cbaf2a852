package com.dallevex.MPMhikesPresentation.detailsHikesComments.presenter;

import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentAction;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentRemoteView;

/**
 * The comments screen's presenter. Running the comments continuous query is part 2 of the
 * presentation SDK; until then no query is started.
 */
public class MpCommentPrresenter implements MpCommentAction {
    private final MpCommentRemoteView view;

    public MpCommentPrresenter(MpCommentRemoteView view) {
        this.view = view;
    }

    @Override
    public void startCQComments(String hikeId) {
    }

    @Override
    public void stopCQComments() {
    }
}
