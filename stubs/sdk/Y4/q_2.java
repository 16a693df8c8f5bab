// Stand-in for a renamed library internal (no served package holds it): the value
// app.auth.ResultListener receives.
package Y4;

public class q_2 {
}
