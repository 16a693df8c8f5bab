// Stand-in for Firebase Remote Config (not served): an error answer of the Remote Config server.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    private final int httpStatusCode;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    /** With the error code the realtime connection reports. */
    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, int code) {
        this(httpStatusCode, message);
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
