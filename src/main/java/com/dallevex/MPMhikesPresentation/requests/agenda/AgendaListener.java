/*
 * Receives the agenda request's outcome: the picture's address, or the answer's code.
 */
package com.dallevex.MPMhikesPresentation.requests.agenda;

public interface AgendaListener {
    void agendaRequestSucceeded(String url);

    void agendaRequestFailed(int code);
}
