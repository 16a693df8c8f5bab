package app.reflect;

import com.elrotor.resolve.photo.ai.libs.matisse.internal.ui.MediaSelectionFragment;

/**
 * Links a fragment to one of its method entries. {@code active} starts out true.
 */
public final class SelectionKey {

    public final MediaSelectionFragment fragment;
    public final TaskHolder key;
    /**
     * Volatile so a change made on one thread is seen by others without locking.
     */
    public volatile boolean active;

    public SelectionKey(MediaSelectionFragment fragment, TaskHolder key) {
        this.fragment = fragment;
        this.key = key;
        this.active = true;
    }

    @Override
    public boolean equals(Object o) {
        // The fragment is matched by identity and the key by equals.
        return o instanceof SelectionKey && fragment == ((SelectionKey) o).fragment
                && key.equals(((SelectionKey) o).key);
    }

    @Override
    public int hashCode() {
        return fragment.hashCode() + key.signature.hashCode();
    }
}
