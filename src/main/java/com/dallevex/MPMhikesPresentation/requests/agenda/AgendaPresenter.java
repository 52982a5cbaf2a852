/*
 * The presenter builds the getAgenda request from the application-wide entity id and sends it on
 * the shared client channel. It is its own callback, so each of the three outcomes goes straight
 * to the listener it was given at construction.
 */
package com.dallevex.MPMhikesPresentation.requests.agenda;

import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * Asks for the agenda picture of the current entity ("getAgenda") and hands its address to the
 * listener; a failure or a timeout reaches it as agendaRequestFailed with the answer's code.
 */
public class AgendaPresenter implements Request.Callback<AgendaContent, Agenda> {
    private static final String GET_AGENDA = "getAgenda";
    /**
     * The wait passed to sendRequest before requestDidTimeout is called; it is the same value
     * ProfilPresenter uses.
     */
    private static final long GET_AGENDA_TIMEOUT = 30000L;
    private final AgendaListener listener;

    public AgendaPresenter(AgendaListener listener) {
        this.listener = listener;
    }

    /**
     * MpMotwinFacade.initSettings must have run, and destroy must not have cleared the channel
     * since. Otherwise getClientChannel returns null and this line throws NullPointerException.
     * The entity id is read when the request is sent, not when the presenter is made.
     */
    public void sendGetAgendaFromServer() {
        MpMotwinFacade.getClientChannel().sendRequest(new RequestImpl<AgendaContent, Agenda>(GET_AGENDA,
                new AgendaContent(MpSdkListMapApplication.EntityID)), this, GET_AGENDA_TIMEOUT);
    }

    @Override
    public void requestDidSucceed(Request<AgendaContent, Agenda> request) {
        // A success with no content still counts as a success: the listener gets a null url, not
        // agendaRequestFailed. ProfilPresenter handles the same case as a failure.
        listener.agendaRequestSucceeded(request.getResponseContent() == null ? null : request.getResponseContent().getUrl());
    }

    @Override
    public void requestDidFailWithError(Request<AgendaContent, Agenda> request, RequestError error) {
        // The error object is not passed on; the listener only learns the answer's code.
        listener.agendaRequestFailed(request.getCodeResponse());
    }

    @Override
    public void requestDidTimeout(Request<AgendaContent, Agenda> request) {
        listener.agendaRequestFailed(request.getCodeResponse());
    }
}
