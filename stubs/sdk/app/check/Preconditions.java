// Stand-in for a Dagger internal of the datatransport runtime (not served): checks that a builder value was set.
package app.check;

public final class Preconditions {
    private Preconditions() {
    }

    public static void requireSet(Class type, Object value) {
        if (value == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
}
