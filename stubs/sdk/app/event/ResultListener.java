// Stand-in for a Firebase internal (not served): hears that a provider is there.
package app.event;

public interface ResultListener {
    void onResult(ResultEvent event);
}
