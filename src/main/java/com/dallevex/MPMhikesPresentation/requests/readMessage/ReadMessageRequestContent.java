package com.dallevex.MPMhikesPresentation.requests.readMessage;

/** Content of the "readMessage" request: the message read and when (ms since the epoch). */
public class ReadMessageRequestContent {
    private Integer idMessage;
    private Long dateRead;

    public ReadMessageRequestContent(Integer idMessage, Long dateRead) {
        this.idMessage = idMessage;
        this.dateRead = dateRead;
    }
}
