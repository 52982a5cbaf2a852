package com.dallevex.MPMhikesPresentation.requests.agenda;

/**
 * Answer of the "getAgenda" request: the address of the entity's agenda picture.
 */
public class Agenda {
    private String url;

    public String getUrl() {
        return url;
    }
}
