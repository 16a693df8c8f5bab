// Stand-in for EventBus's SubscriberMethod (org.greenrobot:eventbus keeps its key package-private):
// only what app.reflect.Subscription uses.
package app.reflect;

/** One subscriber method, known by its signature. */
public final class SubscriberMethod {
    public String signature;
}
