package com.dallevex.sdknavigation.navigation.ui;

/**
 * Receives the answer to an MpAlertDialogFragment.
 */
public interface MpAlertDialogFragmentCallback {
    void onDialogFragmentPositiveClick();

    void onDialogFragmentNeutralClick();

    void onDialogFragmentNegativeClick();

    void onDialogFragmentCancelled();
}
