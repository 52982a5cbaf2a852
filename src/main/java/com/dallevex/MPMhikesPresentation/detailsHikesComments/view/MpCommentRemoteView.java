/*
 * Receives the comments of a continuous query, or is told that loading them failed or timed out.
 */
package com.dallevex.MPMhikesPresentation.detailsHikesComments.view;

import com.cytavio.android.base.BaseView;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.model.MpComment;

import java.util.List;

public interface MpCommentRemoteView extends BaseView {
    void onCommentListSuccess(List<MpComment> comments);

    void onCommentListFailure();

    void onCommentListTimeOut();
}
