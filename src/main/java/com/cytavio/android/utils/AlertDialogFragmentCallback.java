package com.cytavio.android.utils;

import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;

/**
 * Receives the answer to an AlertDialogFragment: the navigation SDK's dialog callback under the
 * app's name.
 */
public interface AlertDialogFragmentCallback extends MpAlertDialogFragmentCallback {
}
