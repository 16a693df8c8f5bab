// Stand-in for a Firebase internal (not served): a provider of a value.
package app.event;

public interface ResultEvent {
    Object get();
}
