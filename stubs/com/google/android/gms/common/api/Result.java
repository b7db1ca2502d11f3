package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result: not the real library. The answer of a PendingResult.
 */
public interface Result {
    Status getStatus();
}
