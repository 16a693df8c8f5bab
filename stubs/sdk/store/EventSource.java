// Stand-in for a datatransport internal (not served): a step run on the open database.
package store;

public interface EventSource {
    Object apply(Object database);
}
