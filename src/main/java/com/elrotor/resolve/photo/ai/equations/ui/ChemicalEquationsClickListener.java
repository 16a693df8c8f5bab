package com.elrotor.resolve.photo.ai.equations.ui;

import android.view.View;

public final class ChemicalEquationsClickListener implements View.OnClickListener {

  // Selects which activity handler receives the click.
  public final int action;
  public final ChemicalEquationsActivity activity;

  public ChemicalEquationsClickListener(ChemicalEquationsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Only 0 reaches the back handler. Every other value, negative ones included, goes to the
    // search handler.
    switch (action) {
      case 0:
        ChemicalEquationsActivity.onBackClick(activity, view);
        break;
      default:
        ChemicalEquationsActivity.onSearchClick(activity, view);
        break;
    }
  }
}
