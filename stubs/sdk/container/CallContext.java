// Stand-in for a Firebase components internal (not served): the container a component is built from.
package container;

import components.ComponentContainer;

public interface CallContext {
    Object get(Class type);

    Object get(ComponentContainer qualified);
}
