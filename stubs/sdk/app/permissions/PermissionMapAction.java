// Stand-in for a step of PermissionX's request fragment (private in the served library): sorts a runtime-permission answer into granted and denied, then ends the step.
package app.permissions;

import java.util.Map;

public final class PermissionMapAction implements Runnable {
    public final int kind;
    public final PermissionCollector owner;
    public final Map<?, ?> result;

    public PermissionMapAction(int kind, PermissionCollector owner, Map<?, ?> result) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (!owner.canProceed()) return;
        for (Map.Entry<?, ?> entry : result.entrySet()) {
            String permission = (String) entry.getKey();
            if (Boolean.TRUE.equals(entry.getValue())) {
                owner.pb.granted.add(permission);
                owner.pb.denied.remove(permission);
                owner.pb.permanentlyDenied.remove(permission);
            } else if (owner.shouldShowRequestPermissionRationale(permission)) {
                owner.pb.denied.add(permission);
            } else {
                owner.pb.permanentlyDenied.add(permission);
            }
        }
        owner.task.finish();
    }
}
