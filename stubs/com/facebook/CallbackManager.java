package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager (Facebook's services can't be had here). The
 * real SDK hands the activity results of its login and share screens to the registered callbacks
 * through it; the stand-ins answer without a screen of their own, so no result is theirs.
 */
public interface CallbackManager {
    /** True if the result was for a Facebook screen: never here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
