package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database error: why a listener was cancelled. */
public class DatabaseError {
    public static final int NETWORK_ERROR = -24;
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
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
