package com.cytavio.android.utils;

import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;

/**
 * The navigation SDK's message dialog under the app's name, whose listener can also be taken off
 * again (an activity does so in onPause so that no answer reaches it while paused).
 */
public class AlertDialogFragment extends MpAlertDialogFragment {

    /**
     * The arguments are those of MpAlertDialogFragment.newInstance: iconResId -1 for none, then
     * highlightPositive, cancelable, cancelOnTouchOutside and centerMessage.
     */
    public static AlertDialogFragment newInstance(String title, String message, String positive, String negative,
                                                  String neutral, int iconResId, boolean highlightPositive,
                                                  boolean cancelable, boolean cancelOnTouchOutside,
                                                  boolean centerMessage) {
        MpAlertDialogFragment settings = MpAlertDialogFragment.newInstance(title, message, positive, negative,
                neutral, iconResId, highlightPositive, cancelable, cancelOnTouchOutside, centerMessage);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(settings.getArguments());
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void removeListener() {
        addListener(null);
    }
}
