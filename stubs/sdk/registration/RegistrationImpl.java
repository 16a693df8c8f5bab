// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package registration;

import app.registry.RegistryHolder;
import common.SerialQueue;

/** A registration made from an entry, run by its core in turn. */
public class RegistrationImpl {
    public final RegistryHolder.Entry base;
    public SerialQueue core;

    public RegistrationImpl(RegistryHolder.Entry base) {
        this.base = base;
    }
}
