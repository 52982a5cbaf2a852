/*
 * Lists event kinds, such as hike deleted or downloaded, as constants.
 */
package com.dallevex.MPMhikesPresentation.base;

public enum EventAction {HikeDeleted,HikeDowloaded,HikeDowloadedError, PartenerSearched, updateUI, ResumeActivity, MootwinPopUp}
