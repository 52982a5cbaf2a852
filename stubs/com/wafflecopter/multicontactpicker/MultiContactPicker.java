package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for MultiContactPicker (no registry serves the library): starts
 * MultiContactPickerActivity for a result and reads the contacts picked there. The look options
 * are accepted and left unused.
 */
public final class MultiContactPicker {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private MultiContactPicker() {
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ContactResult> obtainResult(Intent data) {
        ArrayList<ContactResult> result = data == null ? null
                : (ArrayList<ContactResult>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result != null ? result : new ArrayList<>();
    }

    public static class Builder {
        private final Activity activity;
        private int enterIn, enterOut;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder hideScrollbar(boolean hide) {
            return this;
        }

        public Builder showTrack(boolean show) {
            return this;
        }

        public Builder searchIconColor(int color) {
            return this;
        }

        public Builder handleColor(int color) {
            return this;
        }

        public Builder trackColor(int color) {
            return this;
        }

        public Builder bubbleColor(int color) {
            return this;
        }

        public Builder bubbleTextColor(int color) {
            return this;
        }

        public Builder setActivityAnimations(int animationOpenEnter, int animationOpenExit,
                                             int animationCloseEnter, int animationCloseExit) {
            // Only the two opening animations are kept here; the closing pair is dropped, whereas
            // the library's picker plays it when it closes.
            enterIn = animationOpenEnter;
            enterOut = animationOpenExit;
            return this;
        }

        public void showPickerForResult(int requestCode) {
            activity.startActivityForResult(new Intent(activity, MultiContactPickerActivity.class), requestCode);
            activity.overridePendingTransition(enterIn, enterOut);
        }
    }
}
