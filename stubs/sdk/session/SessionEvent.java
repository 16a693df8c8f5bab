// Stand-in for a renamed Firebase sessions internal (not served): the type adapter.TypedHolder
// takes.
package session;

public class SessionEvent {
}
