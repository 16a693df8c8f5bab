// Stand-in for a renamed Firebase internal (not served): the value a ResultListener is handed; only passed on.
package Y4;

public interface q_2 {
}
