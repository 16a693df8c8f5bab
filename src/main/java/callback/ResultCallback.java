package callback;

import java.util.List;

public interface ResultCallback extends com.permissionx.guolindev.callback.RequestCallback {

    /**
     * Reports overall success plus the URLs split into valid and invalid lists.
     */
    void onResult(boolean success, List validUrls, List invalidUrls);
}
