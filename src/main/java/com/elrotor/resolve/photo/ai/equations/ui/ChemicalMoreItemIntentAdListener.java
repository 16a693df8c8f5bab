package com.elrotor.resolve.photo.ai.equations.ui;

import android.content.Intent;

import app.ads.AdClosedListener;

/**
 * Resumes one initData step after an ad closes, handing it the activity, the intent captured at
 * construction and the unchanged close flag.
 */
public final class ChemicalMoreItemIntentAdListener implements AdClosedListener {

  // Selects which initData callback runs once the ad is closed.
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
  public final void onAdClosed(boolean z) {
    // 0 maps to initData$2, 1 to initData$4, and any other value to initData$6.
    switch (action) {
      case 0:
        {
          Intent intent = this.intent;
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      case 1:
        {
          Intent intent = this.intent;
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
      default:
        {
          Intent intent = this.intent;
          ChemicalMoreItemActivity.onIntentAdClosed(activity, intent, z);
          break;
        }
    }
  }
}
