// Stand-in for a renamed Firebase sessions internal (an event transformer; not served): only what
// adapter.TypedHolder uses.
package sessions;

public class SessionListener {
    public final Object owner;
    public final int kind;

    public SessionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
