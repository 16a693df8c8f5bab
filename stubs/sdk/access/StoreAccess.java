// Stand-in for a datatransport internal (not served): the event store as the scheduling context holds it.
package access;

public interface StoreAccess {
}
