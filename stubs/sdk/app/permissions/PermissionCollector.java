// Stand-in for PermissionX's request fragment (its members are private in the served library): the request under way and the steps that finish it.
package app.permissions;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class PermissionCollector extends Fragment {
    /** The permissions of a request and where each ended up. */
    public static final class Request {
        public final List<String> permissions = new ArrayList<>();
        public final Set<String> granted = new LinkedHashSet<>();
        public final Set<String> denied = new LinkedHashSet<>();
        public final Set<String> permanentlyDenied = new LinkedHashSet<>();
    }

    /** The step of the request chain this fragment runs. */
    public interface Step {
        void finish();

        void deliver(List<String> permissions);
    }

    public Request pb;
    public Step task;

    /** Runs the action once the fragment can act on the result. */
    public abstract void runWhenReady(Runnable action);

    /** False once the request is gone (the host was recreated). */
    public boolean canProceed() {
        return pb != null && task != null;
    }

    public abstract void handleResult();
}
