/*
 * Starts the continuous query of a hike's comments, by hike id, and stops it.
 */
package com.dallevex.MPMhikesPresentation.detailsHikesComments.view;

public interface MpCommentAction {
    void startCQComments(String hikeId);

    void stopCQComments();
}
