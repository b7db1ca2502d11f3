package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: not the real library. Names an API that a GoogleApiClient
 * is built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
