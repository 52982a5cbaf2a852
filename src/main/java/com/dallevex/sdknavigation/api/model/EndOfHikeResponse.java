package com.dallevex.sdknavigation.api.model;

/**
 * The server's answer to an end-of-hike evaluation; its content is not read.
 */
public class EndOfHikeResponse {
}
