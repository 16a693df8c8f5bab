// Stand-in for a firebase-sessions internal (not served): an outcome; only passed on.
package app.outcome;

public interface Outcome {
}
