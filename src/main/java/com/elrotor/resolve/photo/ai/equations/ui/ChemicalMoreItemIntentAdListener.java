package com.elrotor.resolve.photo.ai.equations.ui;

import android.content.Intent;

import app.ads.AdClosedListener;

/**
 * Resumes a row tap after an ad closes, handing the activity, the intent captured at
 * construction and the unchanged close flag.
 */
public final class ChemicalMoreItemIntentAdListener implements AdClosedListener {

  // The section the tapped row belongs to.
  public final int action;
  public final ChemicalMoreItemActivity activity;
  public final Intent intent;

  public ChemicalMoreItemIntentAdListener(
      ChemicalMoreItemActivity activity, Intent intent, int action) {
    this.action = action;
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void onAdClosed(boolean adDisplayed) {
    // 0, 1 and any other value come from the reactant, product and combined sections; each starts
    // the captured intent.
    switch (action) {
      case 0:
        {
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      case 1:
        {
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
      default:
        {
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, adDisplayed);
          break;
        }
    }
  }
}
