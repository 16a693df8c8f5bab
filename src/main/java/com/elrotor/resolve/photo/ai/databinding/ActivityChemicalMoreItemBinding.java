/*
 * Binds the chemical "more item" layout, whose root is a RelativeLayout, to typed fields for its
 * buttons, two lists, search view, title and native containers. The inflate overloads create the
 * layout and hand it to bind. bind resolves ten required children in a fixed order and throws,
 * naming the ID, at the first one it cannot find. Unlike the other screens, main here is a
 * separate child ConstraintLayout rather than the root itself.
 */
package com.elrotor.resolve.photo.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public final class ActivityChemicalMoreItemBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, returned from getRoot and never exposed as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPremium;

  /**
   * Found by R.id.main among the root's children, so it is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * rcvSearch and rcvView come from separate IDs, so the layout must contain both lists for bind
   * to succeed.
   */
  @NonNull
  public final RecyclerView rcvSearch;

  @NonNull
  public final RecyclerView rcvView;

  @NonNull
  public final RelativeLayout rltNative;

  @NonNull
  public final RelativeLayout rltNativeParrent;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final LinearLayout topBar;

  private ActivityChemicalMoreItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnPremium, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rcvSearch, @NonNull RecyclerView rcvView,
      @NonNull RelativeLayout rltNative, @NonNull RelativeLayout rltNativeParrent,
      @NonNull SearchView searchView, @NonNull TextView titleBar, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.main = main;
    this.rcvSearch = rcvSearch;
    this.rcvView = rcvView;
    this.rltNative = rltNative;
    this.rltNativeParrent = rltNativeParrent;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChemicalMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChemicalMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only provides layout parameters, and attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.activity_chemical_more_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChemicalMoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in a fixed order, and each break leaves the current ID in id. If both
    // rcv_view and search_view are missing, the message reports rcv_view, because it is checked
    // first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      ImageView btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.main;
      // The requested class is taken from the variable's type. A view of another class under that
      // ID throws ClassCastException at this assignment, not the missing-view error.
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.rcv_search;
      RecyclerView rcvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearch == null) {
        break missingId;
      }

      id = R.id.rcv_view;
      RecyclerView rcvView = ViewBindings.findChildViewById(rootView, id);
      if (rcvView == null) {
        break missingId;
      }

      id = R.id.rlt_native;
      RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
      if (rltNative == null) {
        break missingId;
      }

      id = R.id.rlt_native_parrent;
      RelativeLayout rltNativeParrent = ViewBindings.findChildViewById(rootView, id);
      if (rltNativeParrent == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new ActivityChemicalMoreItemBinding((RelativeLayout) rootView, btnBack, btnPremium,
          main, rcvSearch, rcvView, rltNative, rltNativeParrent, searchView, titleBar, topBar);
    }
    // Converts the failing numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
