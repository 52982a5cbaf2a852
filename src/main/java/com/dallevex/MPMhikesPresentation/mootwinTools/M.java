package com.dallevex.MPMhikesPresentation.mootwinTools;

/**
 * The Motwin entities the continuous queries read; each is a table of the server.
 */
public enum M {
    hikeComments;

    public String entityName() {
        return name();
    }
}
