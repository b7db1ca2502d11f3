/*
 * Stand-in for Firebase Realtime Database's IgnoreExtraProperties annotation: not the real SDK.
 * Stored keys that the class has no property for are skipped without a warning.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
