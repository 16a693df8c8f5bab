// Stand-in for AppLovin MAX SDK (not served): a load or display error. The stand-in never fails.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
