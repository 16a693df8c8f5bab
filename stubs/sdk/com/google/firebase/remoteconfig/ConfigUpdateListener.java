// Stand-in for Firebase Remote Config (not served): real-time update listener. With no server,
// no update arrives.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
