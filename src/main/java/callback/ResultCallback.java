package callback;

import java.util.List;

public interface ResultCallback extends com.permissionx.guolindev.callback.RequestCallback {

    /**
     * PermissionX's request result: whether all were granted, then the granted and the denied.
     */
    void onResult(boolean success, List validUrls, List invalidUrls);
}
