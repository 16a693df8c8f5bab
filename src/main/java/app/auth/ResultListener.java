/*
 * Single-method callback that receives each result as a String key with a q_2 value.
 */
package app.auth;

import Y4.q_2;

public  interface ResultListener {
    void onResult(String key, q_2 value);
}
