// Stand-in for a renamed Firebase Auth internal (not served; sign-in is not rebuilt): only what
// app.auth.SettingsLoader uses.
package B2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** The step after a reCAPTCHA client arrives for a tenant: passes the client's task on. */
public class l_2 implements Continuation<Object, Task<Object>> {
    public final Object owner;
    public final boolean forceRefresh;
    public final String tenant;
    public final int kind;

    public l_2(Object owner, boolean forceRefresh, String tenant, int kind) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.tenant = tenant;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
