// Stand-in for Firebase Remote Config's value type (com.google.firebase:firebase-config is not available to this build).
package com.google.firebase.remoteconfig;

/** One config value, read as text. */
public interface FirebaseRemoteConfigValue {
    String asString();
}
