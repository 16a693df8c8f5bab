/*
 * Binds the chemistry report dialog layout, whose root is a ConstraintLayout, to four typed views:
 * a selectable container, an icon, a close container and a divider. inflate builds the layout and
 * passes it to bind. bind looks up each view by ID in order and throws, naming the first one that
 * is missing.
 */
package com.elrotor.resolve.photo.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.RelativeLayout;

public final class ChemistryDialogReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A com.rey.material RelativeLayout, unlike rltClose, which is android.widget.RelativeLayout.
   */
  @NonNull
  public final RelativeLayout chooseReport;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Fully qualified because the imported RelativeLayout name refers to the com.rey.material class.
   */
  @NonNull
  public final android.widget.RelativeLayout rltClose;

  /**
   * Typed as plain View, so any view class under R.id.viewLine passes the lookup.
   */
  @NonNull
  public final View viewLine;

  private ChemistryDialogReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout chooseReport, @NonNull ImageView imgIcon,
      @NonNull android.widget.RelativeLayout rltClose, @NonNull View viewLine) {
    this.rootView = rootView;
    this.chooseReport = chooseReport;
    this.imgIcon = imgIcon;
    this.rltClose = rltClose;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChemistryDialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChemistryDialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent only supplies layout parameters, and a null parent with
    // attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.chemistry_dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChemistryDialogReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The current ID stays in id when a break fires, so the error names the first missing view in
    // this order.
    missingId: {
      id = R.id.choose_report;
      RelativeLayout chooseReport = ViewBindings.findChildViewById(rootView, id);
      if (chooseReport == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.rltClose;
      android.widget.RelativeLayout rltClose = ViewBindings.findChildViewById(rootView, id);
      if (rltClose == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ChemistryDialogReportBinding((ConstraintLayout) rootView, chooseReport, imgIcon,
          rltClose, viewLine);
    }
    // Turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
