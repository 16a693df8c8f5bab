package com.elrotor.resolve.photo.ai.equations.ui;

import android.content.Intent;

import app.ads.AdClosedListener;

/**
 * Sends an ad-close event to one of seven callbacks in the fetchDataItem and fetchDataItemReact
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
  public final void onAdClosed(boolean z) {
    // Cases 0 to 2 go to fetchDataItem callbacks and 3 to 5 to fetchDataItemReact ones. Values
    // outside 0 to 5 reach the default, which calls the fetchDataItemReact adapter's
    // onItemAdClosed, not the fetchDataItem one used by case 1.
    switch (action) {
      case 0:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 1:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 2:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 3:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 4:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 5:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      default:
        {
          Intent intent = this.intent;
          DetailChemicalActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
    }
  }
}
