package com.firebase.client;

/** Stand-in for the legacy Firebase client's error: why a listener was cancelled. */
public class FirebaseError {
    public static final int NETWORK_ERROR = -24;
    private final int code;
    private final String message;

    public FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
