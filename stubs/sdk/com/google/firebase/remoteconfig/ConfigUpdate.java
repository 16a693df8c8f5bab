// Stand-in for Firebase Remote Config (not served): the keys a real-time update changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public static ConfigUpdate create(final Set<String> updatedKeys) {
        return new ConfigUpdate() {
            @Override
            public Set<String> getUpdatedKeys() {
                return updatedKeys;
            }
        };
    }

    public abstract Set<String> getUpdatedKeys();
}
