/*
 * Binds the chemical-equations screen layout to typed fields, so callers can use its views without
 * looking each one up. A caller gets an instance from one of the inflate methods, or from bind
 * with a view it already has. Both routes end in bind, which looks up each required child by ID,
 * one after another, and fails on the first one that is not found. The root is a ConstraintLayout
 * that is returned by getRoot and also stored in main.
 */
package com.elrotor.resolve.photo.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.ImageView;

public final class ActivityChemicalEquationsBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot; bind passes this same root object again as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bgEquation;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final AutoCompleteTextView edtSearch;

  @NonNull
  public final ProgressBar loading;

  /**
   * Not looked up as a child: bind fills it with the cast root, so main and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView showEquation;

  @NonNull
  public final FrameLayout topBar;

  private ActivityChemicalEquationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bgEquation, @NonNull ImageView btnBack, @NonNull ImageView btnSearch,
      @NonNull AutoCompleteTextView edtSearch, @NonNull ProgressBar loading,
      @NonNull ConstraintLayout main, @NonNull RecyclerView showEquation,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.bgEquation = bgEquation;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.loading = loading;
    this.main = main;
    this.showEquation = showEquation;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChemicalEquationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChemicalEquationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters; the
    // explicit addView below does the attaching, and bind always receives the inflated layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_chemical_equations, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChemicalEquationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, if btn_search is absent, bg_equation and btn_back are found, the
    // break fires with id = R.id.btn_search, and the message below names that resource.
    missingId: {
      id = R.id.bg_equation;
      FrameLayout bgEquation = ViewBindings.findChildViewById(rootView, id);
      if (bgEquation == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AutoCompleteTextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, after five successful lookups, and never reaches the missing-view
      // error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.show_equation;
      RecyclerView showEquation = ViewBindings.findChildViewById(rootView, id);
      if (showEquation == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityChemicalEquationsBinding((ConstraintLayout) rootView, bgEquation, btnBack,
          btnSearch, edtSearch, loading, main, showEquation, topBar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
