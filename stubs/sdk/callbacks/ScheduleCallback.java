// Stand-in for a renamed datatransport internal (a schedule callback; not served): only what
// adapter.TypedHolder uses.
package callbacks;

public class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }
}
