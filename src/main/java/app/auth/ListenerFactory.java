/*
 * Single-method factory that builds a ResultListener from an l_2 source value.
 */
package app.auth;

import B2.l_2;

public   interface ListenerFactory {
    ResultListener createListener(l_2 source);
}
