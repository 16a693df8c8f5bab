/*
 * Binds the chemical detail layout to typed fields. These cover its loading and empty-state views,
 * two Lottie animations, a scroll view, the reactant list and several text and container views.
 * inflate creates the layout, then attaches it to the parent only on request, and passes it to
 * bind. bind resolves seventeen children in a fixed order, reuses the root as main, and throws on
 * the first ID it cannot find. Several fields use widget classes from com.rey.material, while
 * others use the plain android.widget classes, even for the same kind of view.
 */
package com.elrotor.resolve.photo.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elrotor.resolve.photo.ai.R;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.TextView;

public final class ActivityDetailChemicalBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; bind also passes it in as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgEmpty;

  /**
   * btnBack, btnPremium and btnReport use the com.rey.material ImageView, not the android.widget
   * one used by imgEmptyChat.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPremium;

  @NonNull
  public final ImageView btnReport;

  /**
   * ctlLoading and ltLoading are looked up under their own IDs; nothing here links them.
   */
  @NonNull
  public final ConstraintLayout ctlLoading;

  /**
   * A plain android.widget.ImageView, fully qualified because the imported ImageView name refers
   * to the com.rey.material class.
   */
  @NonNull
  public final android.widget.ImageView imgEmptyChat;

  /**
   * lottieAi and ltLoading are two separate LottieAnimationView instances under different IDs.
   */
  @NonNull
  public final LottieAnimationView lottieAi;

  @NonNull
  public final LottieAnimationView ltLoading;

  /**
   * Set to the root itself rather than found by ID, so main == getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rltNative;

  @NonNull
  public final RelativeLayout rltWebView;

  @NonNull
  public final RecyclerView rvReactant;

  /**
   * Uses the com.rey.material TextView, unlike tvData, tvTitleEmpty and webview, which are
   * android.widget.TextView.
   */
  @NonNull
  public final TextView titleBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final android.widget.TextView tvData;

  @NonNull
  public final android.widget.TextView tvTitleEmpty;

  /**
   * Declared as a plain android.widget.TextView, so only TextView methods are available through
   * this field.
   */
  @NonNull
  public final android.widget.TextView webview;

  /**
   * Takes nineteen views in the same order as the field declarations; bind passes them
   * positionally, so any added field must be inserted at matching positions in both places.
   */
  private ActivityDetailChemicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgEmpty, @NonNull ImageView btnBack, @NonNull ImageView btnPremium,
      @NonNull ImageView btnReport, @NonNull ConstraintLayout ctlLoading,
      @NonNull android.widget.ImageView imgEmptyChat, @NonNull LottieAnimationView lottieAi,
      @NonNull LottieAnimationView ltLoading, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout rltNative,
      @NonNull RelativeLayout rltWebView, @NonNull RecyclerView rvReactant,
      @NonNull TextView titleBar, @NonNull LinearLayout topBar,
      @NonNull android.widget.TextView tvData, @NonNull android.widget.TextView tvTitleEmpty,
      @NonNull android.widget.TextView webview) {
    this.rootView = rootView;
    this.bgEmpty = bgEmpty;
    this.btnBack = btnBack;
    this.btnPremium = btnPremium;
    this.btnReport = btnReport;
    this.ctlLoading = ctlLoading;
    this.imgEmptyChat = imgEmptyChat;
    this.lottieAi = lottieAi;
    this.ltLoading = ltLoading;
    this.main = main;
    this.nestedScrollView = nestedScrollView;
    this.rltNative = rltNative;
    this.rltWebView = rltWebView;
    this.rvReactant = rvReactant;
    this.titleBar = titleBar;
    this.topBar = topBar;
    this.tvData = tvData;
    this.tvTitleEmpty = tvTitleEmpty;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailChemicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailChemicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; parent is used only for layout parameters,
    // and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_detail_chemical, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailChemicalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search and left unchanged on a break, so the message names the first
    // missing view in this order. For example, if only rv_reactant is absent, the twelve lookups
    // before it succeed, and the error names rv_reactant.
    missingId: {
      id = R.id.bg_empty;
      ConstraintLayout bgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bgEmpty == null) {
        break missingId;
      }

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

      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.ctlLoading;
      ConstraintLayout ctlLoading = ViewBindings.findChildViewById(rootView, id);
      if (ctlLoading == null) {
        break missingId;
      }

      id = R.id.img_empty_chat;
      // Must be a plain ImageView or a subclass under img_empty_chat; a view of an unrelated class
      // throws ClassCastException at this assignment.
      android.widget.ImageView imgEmptyChat = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyChat == null) {
        break missingId;
      }

      id = R.id.lottie_ai;
      LottieAnimationView lottieAi = ViewBindings.findChildViewById(rootView, id);
      if (lottieAi == null) {
        break missingId;
      }

      id = R.id.ltLoading;
      LottieAnimationView ltLoading = ViewBindings.findChildViewById(rootView, id);
      if (ltLoading == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException here, after eight successful lookups
      // and before nestedScrollView is searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlt_native;
      RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
      if (rltNative == null) {
        break missingId;
      }

      id = R.id.rltWebView;
      RelativeLayout rltWebView = ViewBindings.findChildViewById(rootView, id);
      if (rltWebView == null) {
        break missingId;
      }

      id = R.id.rv_reactant;
      RecyclerView rvReactant = ViewBindings.findChildViewById(rootView, id);
      if (rvReactant == null) {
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

      id = R.id.tv_data;
      android.widget.TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_title_empty;
      android.widget.TextView tvTitleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmpty == null) {
        break missingId;
      }

      id = R.id.webview;
      // The view under R.id.webview must be a TextView or a subclass, because the result is
      // assigned to a TextView variable.
      android.widget.TextView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the root and main point to one
      // object.
      return new ActivityDetailChemicalBinding((ConstraintLayout) rootView, bgEmpty, btnBack,
          btnPremium, btnReport, ctlLoading, imgEmptyChat, lottieAi, ltLoading, main, nestedScrollView,
          rltNative, rltWebView, rvReactant, titleBar, topBar, tvData, tvTitleEmpty, webview);
    }
    // Only reached by a break; it turns the failing ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
