package callback;

import java.util.List;

public interface ResultCallback {

    /**
     * Reports overall success plus the URLs split into valid and invalid lists.
     */
    void onResult(boolean success, List validUrls, List invalidUrls);
}
