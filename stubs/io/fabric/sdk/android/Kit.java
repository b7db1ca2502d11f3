package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: not the real library. A component that Fabric.with starts.
 */
public abstract class Kit {
}
