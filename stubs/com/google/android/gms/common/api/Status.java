package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status: not the real library. A status code, 0 meaning success.
 */
public final class Status {

    public static final int SUCCESS = 0;
    /** CommonStatusCodes.ERROR in the real library. */
    public static final int ERROR = 13;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
