package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's sharer (Facebook's services can't be had here): the result type
 * of a share.
 */
public interface Sharer {
    final class Result {
    }
}
