/*
 * Callback contract with three no-argument outcomes for a user authentication request: success,
 * failure and timeout.
 */
package com.dallevex.MPMhikesPresentation.requests.userAuthentication;

interface UserAuthenticationListener {

    void userAuthenticationRequestSucceeded();

    void userAuthenticationRequestFailed();

    void userAuthenticationRequestDidtimeOut();
}
