package app.reflect;

import com.elrotor.resolve.photo.ai.libs.matisse.internal.ui.MediaSelectionFragment;

/**
 * Links a fragment to one of its method entries. {@code active} starts out true.
 */
public final class Subscription {

    public final MediaSelectionFragment fragment;
    public final SubscriberMethod subscriberMethod;
    /**
     * Volatile so a change made on one thread is seen by others without locking.
     */
    public volatile boolean active;

    public Subscription(MediaSelectionFragment fragment, SubscriberMethod subscriberMethod) {
        this.fragment = fragment;
        this.subscriberMethod = subscriberMethod;
        this.active = true;
    }

    @Override
    public boolean equals(Object o) {
        // The fragment is matched by identity and the subscriber method by equals.
        return o instanceof Subscription && fragment == ((Subscription) o).fragment
                && subscriberMethod.equals(((Subscription) o).subscriberMethod);
    }

    @Override
    public int hashCode() {
        return fragment.hashCode() + subscriberMethod.signature.hashCode();
    }
}
