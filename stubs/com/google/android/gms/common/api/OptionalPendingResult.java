package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' pending result that may already be done (Google's services can't be
 * had here), as silentSignIn answers.
 */
public class OptionalPendingResult<R> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }
}
