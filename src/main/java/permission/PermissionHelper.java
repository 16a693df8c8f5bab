package permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.PermissionBuilder;

/**
 * Runtime permissions as the screens ask for them: with(activity).request(permissions).result(...)
 * on PermissionX (init, permissions, request).
 */
public final class PermissionHelper {
    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return PermissionX.isGranted(context, permission);
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public Request request(String... permissions) {
        return new Request(PermissionX.init(activity).permissions(permissions));
    }

    /** One request: the callback gets whether all were granted, the granted and the denied. */
    public static final class Request {
        private final PermissionBuilder builder;

        private Request(PermissionBuilder builder) {
            this.builder = builder;
        }

        public void result(RequestCallback callback) {
            builder.request(callback);
        }
    }
}
