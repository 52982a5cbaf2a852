package com.dallevex.MPMhikesPresentation.requests.readMessage;

/** Outcome of the "readMessage" request: the answer's result, a failure or a timeout. */
public interface ReadMessageListener {
    void readMessageRequestSucceeded(int result);

    void readMessageRequestFailed();

    void readMessageRequestDidtimeOut();
}
