package com.mylhyl.takephoto;

import android.os.Bundle;

/**
 * Stand-in for TakePhoto's manager (no registry serves the library), with the members the app
 * calls: createForResult sets the callback that the next photo taken (or its failure) goes to.
 * Taking the photo is started by the profile screen's base (ProfileFragmentBase), not yet written;
 * the member it calls comes with it.
 */
public final class TakePhotoManager {
    private static final TakePhotoManager instance = new TakePhotoManager();

    private TakePhotoResult result;

    private TakePhotoManager() {
    }

    public static TakePhotoManager getInstance() {
        return instance;
    }

    /** savedInstanceState: the caller's restored state (a capture under way would be found there). */
    public void createForResult(Bundle savedInstanceState, TakePhotoResult result) {
        this.result = result;
    }
}
