package com.elrotor.resolve.photo.ai.equations.ui;

import android.view.View;

public final class DetailChemicalClickListener implements View.OnClickListener {

  // Selects which activity handler receives the click.
  public final int action;
  public final DetailChemicalActivity activity;
  public final String text;

  public DetailChemicalClickListener(DetailChemicalActivity activity, String text, int action) {
    this.action = action;
    this.activity = activity;
    this.text = text;
  }

  @Override
  public final void onClick(View view) {
    // Only 0 reports a substance; any other value reports a reaction. Both receive
    // the text captured at construction.
    switch (action) {
      case 0:
        DetailChemicalActivity.onReportSingleClick(activity, text, view);
        break;
      default:
        DetailChemicalActivity.onReportReactantClick(activity, text, view);
        break;
    }
  }
}
