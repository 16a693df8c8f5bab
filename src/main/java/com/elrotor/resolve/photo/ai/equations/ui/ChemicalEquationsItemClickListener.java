/*
 * Forwards an item click from an adapter view to the equations activity's static handler, putting
 * the equation string and activity captured at construction ahead of the click's own arguments.
 */
package com.elrotor.resolve.photo.ai.equations.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ChemicalEquationsItemClickListener implements AdapterView.OnItemClickListener {

  public final String equation;
  public final ChemicalEquationsActivity activity;

  public ChemicalEquationsItemClickListener(ChemicalEquationsActivity activity, String equation) {
    this.equation = equation;
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    ChemicalEquationsActivity.onEquationItemClick(equation, activity, parent, view, position, id);
  }
}
