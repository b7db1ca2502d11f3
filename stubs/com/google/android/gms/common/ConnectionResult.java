package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: not the real library. The outcome of a connection
 * attempt; the stand-in's connections always succeed.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
