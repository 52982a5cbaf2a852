package com.dallevex.MPMhikesPresentation.requests.agenda;

/**
 * Asks for the agenda picture. Its request is part 2 of the presentation SDK; until then nothing
 * is asked.
 */
public class AgendaPresenter {
    private final AgendaListener listener;

    public AgendaPresenter(AgendaListener listener) {
        this.listener = listener;
    }

    public void sendGetAgendaFromServer() {
    }
}
