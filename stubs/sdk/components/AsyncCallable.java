// Stand-in for a Firebase components internal (not served): builds a component from its container.
package components;

import container.CallContext;

public interface AsyncCallable {
    Object call(CallContext container);
}
