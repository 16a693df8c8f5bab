// Stand-in for Firebase common (not served): the user-agent value sanitiser.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** Spaces and slashes would split a user-agent entry. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
