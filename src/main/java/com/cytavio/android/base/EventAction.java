/*
 * Lists four action values named for hike deletion, hike download outcomes and partner search.
 */
package com.cytavio.android.base;

public enum EventAction {
    HikeDeleted,
    HikeDowloaded,
    HikeDowloadedError,
    PartenerSearched,
}
