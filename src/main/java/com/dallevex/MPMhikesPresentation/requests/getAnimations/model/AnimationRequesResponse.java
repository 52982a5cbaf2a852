package com.dallevex.MPMhikesPresentation.requests.getAnimations.model;

import java.util.List;

/**
 * Answer of the "getAnimations" request: the animations of a hike.
 */
public class AnimationRequesResponse {
    private List<Animation> listAnimation;

    public List<Animation> getListAnimation() {
        return listAnimation;
    }
}
