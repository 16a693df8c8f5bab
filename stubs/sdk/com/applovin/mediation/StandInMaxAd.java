// Stand-in for AppLovin MAX SDK (not served): (not part of the real API) the blank ad every stand-
// in load delivers: no network, no revenue.
package com.applovin.mediation;

public final class StandInMaxAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;

    public StandInMaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return 0;
    }
}
