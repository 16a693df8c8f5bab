package com.elrotor.resolve.photo.ai.equations.ui;

import android.content.Intent;

import app.ads.AdClosedListener;

/**
 * Sends an ad-close event to the one intent step of the fetchDataItem and fetchDataItemReact
 * flows, passing the stored intent and the close flag through.
 */
public final class DetailChemicalAdClosedListener implements AdClosedListener {

  // Selects which detail callback runs once the ad is closed.
  public final int action;
  public final DetailChemicalActivity activity;
  public final Intent intent;

  public DetailChemicalAdClosedListener(DetailChemicalActivity activity, Intent intent, int action) {
    this.action = action;
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void onAdClosed(boolean adDisplayed) {
    // Cases 0 to 2 come from fetchDataItem and 3 to 5 from fetchDataItemReact; every case,
    // the default included, starts the captured intent.
    switch (action) {
      case 0:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 1:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 2:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 3:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 4:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 5:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      default:
        {
          DetailChemicalActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
    }
  }
}
