// Stand-in for a renamed library internal (no served package holds it): only what
// app.transform.PageTransformerSet uses.
package app.listener;

import B2.l_2;
import Y4.q_2;
import app.auth.ResultListener;

/** Listens for the results of one request, keeping the last one. */
public class RequestListener implements ResultListener {
    public final l_2 request;
    public String key;
    public q_2 value;

    public RequestListener(l_2 request) {
        this.request = request;
    }

    @Override
    public void onResult(String key, q_2 value) {
        this.key = key;
        this.value = value;
    }
}
