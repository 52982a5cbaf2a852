/*
 * Shows a configurable alert as a DialogFragment: newInstance packs the options into the
 * fragment's arguments bundle, onCreateDialog reads them back to build an AlertDialog, and button
 * taps or cancellation go to the callback set with addListener. Because the options live in the
 * arguments, the dialog can be rebuilt from them. The callback is a plain field set after
 * construction, so an answer given before addListener is called reaches no one.
 */
package com.dallevex.sdknavigation.navigation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A message with up to three buttons (a null label leaves its button out); the answer goes to the
 * callbacks added.
 */
public class MpAlertDialogFragment extends DialogFragment {
    /**
     * The only receiver of answers; while it is null, taps and cancellation are ignored, since
     * every use checks for null.
     */
    private MpAlertDialogFragmentCallback callback;

    /**
     * iconResId: -1 for none. highlightPositive shows the positive button's label in bold,
     * cancelable lets the back key close the dialog, cancelOnTouchOutside lets a touch outside it
     * close it, centerMessage centres the message.
     */
    public static MpAlertDialogFragment newInstance(String title, String message, String positive, String negative,
                                                    String neutral, int iconResId, boolean highlightPositive,
                                                    boolean cancelable, boolean cancelOnTouchOutside,
                                                    boolean centerMessage) {
        MpAlertDialogFragment fragment = new MpAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putString("neutral", neutral);
        args.putInt("icon", iconResId);
        args.putBoolean("highlightPositive", highlightPositive);
        args.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
        args.putBoolean("centerMessage", centerMessage);
        fragment.setArguments(args);
        // cancelable is applied to the fragment itself instead of being stored in the bundle;
        // DialogFragment passes it on to the dialog it creates.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /**
     * Replaces any earlier listener, so only the latest one is called.
     */
    public void addListener(MpAlertDialogFragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException; the class
     * name serves as the fragment tag.
     */
    public void showDialog(Activity activity) {
        show(((FragmentActivity) activity).getSupportFragmentManager(), MpAlertDialogFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        // -1 is the no-icon marker from newInstance; any other value is used as a drawable
        // resource id.
        if (args.getInt("icon") != -1) {
            builder.setIcon(args.getInt("icon"));
        }
        // A null label leaves the button out, so with all three labels null the dialog has no
        // buttons and can close only by being cancelled.
        if (args.getString("positive") != null) {
            builder.setPositiveButton(args.getString("positive"), (d, w) -> {
                if (callback != null) callback.onDialogFragmentPositiveClick();
            });
        }
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), (d, w) -> {
                if (callback != null) callback.onDialogFragmentNegativeClick();
            });
        }
        if (args.getString("neutral") != null) {
            builder.setNeutralButton(args.getString("neutral"), (d, w) -> {
                if (callback != null) callback.onDialogFragmentNeutralClick();
            });
        }
        AlertDialog dialog = builder.create();
        // Set on the created dialog, because the builder has no such option.
        dialog.setCanceledOnTouchOutside(args.getBoolean("cancelOnTouchOutside"));
        // The buttons and the message view exist only once the dialog is shown, so bolding and
        // centring wait for the show listener; getButton gives null for a button that was left
        // out.
        dialog.setOnShowListener(d -> {
            if (args.getBoolean("highlightPositive") && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(null, android.graphics.Typeface.BOLD);
            }
            TextView message = dialog.findViewById(android.R.id.message);
            if (args.getBoolean("centerMessage") && message != null) {
                message.setGravity(Gravity.CENTER);
            }
        });
        return dialog;
    }

    /**
     * The back key and a touch outside end here, not in the button lambdas, so a cancellation is
     * reported apart from the three clicks.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onDialogFragmentCancelled();
        }
    }
}
