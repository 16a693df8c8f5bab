// Stand-in for a firebase-sessions internal (not served): hears an outcome.
package installation;

import app.outcome.Outcome;

public interface OutcomeListener {
    void onOutcome(Outcome outcome);
}
