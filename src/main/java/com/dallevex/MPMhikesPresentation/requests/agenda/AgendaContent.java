package com.dallevex.MPMhikesPresentation.requests.agenda;

/**
 * Content of the "getAgenda" request: the entity whose agenda is asked for.
 */
public class AgendaContent {
    private String entityId;

    public AgendaContent(String entityId) {
        this.entityId = entityId;
    }
}
