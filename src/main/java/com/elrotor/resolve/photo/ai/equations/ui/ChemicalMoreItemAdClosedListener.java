package com.elrotor.resolve.photo.ai.equations.ui;

import app.ads.AdClosedListener;

import com.elrotor.resolve.photo.ai.equations.model.HostResponse;

/**
 * Runs one fetch callback after an ad closes, passing the activity, the captured response and the
 * close flag through unchanged.
 */
public final class ChemicalMoreItemAdClosedListener implements AdClosedListener {

  // Selects which fetch callback runs once the ad is closed.
  public final int action;
  public final ChemicalMoreItemActivity activity;
  public final HostResponse response;

  public ChemicalMoreItemAdClosedListener(
      ChemicalMoreItemActivity activity, HostResponse response, int action) {
    this.action = action;
    this.activity = activity;
    this.response = response;
  }

  @Override
  public final void onAdClosed(boolean adDisplayed) {
    // 0, 1 and any other value come from the reactant, product and combined sections; each shows
    // the fetched page.
    switch (action) {
      case 0:
        ChemicalMoreItemActivity.onItemsAdClosed(activity, response, adDisplayed);
        break;
      case 1:
        ChemicalMoreItemActivity.onItemsAdClosed(activity, response, adDisplayed);
        break;
      default:
        ChemicalMoreItemActivity.onItemsAdClosed(activity, response, adDisplayed);
        break;
    }
  }
}
