// Stand-in for AppLovin MAX SDK (not served): the configuration given to the init listener.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
