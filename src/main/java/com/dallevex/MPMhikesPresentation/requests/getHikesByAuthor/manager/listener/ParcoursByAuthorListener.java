package com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.listener;

import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;

/** Outcome of the "getHikesByAuthor" request: the hikes with the answer's code, or a failure. */
public interface ParcoursByAuthorListener {
    void getParcoursByAuthorRequestSucceeded(MPHikesResponse response, int code);

    void getParcoursByAuthorRequestFailed();

    void getParcoursByAuthorRequestDidtimeOut();
}
