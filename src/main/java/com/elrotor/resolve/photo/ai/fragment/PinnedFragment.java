/*
 * Shows the stored pinned image detections in an ad-capable recycler list, with an empty view and
 * a native ad when there are none. onCreate fetches the shared DataManager and onCreateView keeps
 * the inflated root. onViewCreated then loads the list, wires the tap and remove handlers and sets
 * the empty-state visibility, so dataManager, rootView, viewEmpty and the adapter all exist before
 * onResume reloads. The imageDetects field is the list that both handlers index into; it is
 * refilled or replaced whenever the pins are re-read.
 */
package com.elrotor.resolve.photo.ai.fragment;

import app.di.AppPrefs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdManager;

import com.ads.control.admob.nativeads.AdmobRecycleView;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.adapter.ImageDetectAdapter;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import dialog.ActionHost;
import dialog.DialogClickListener;

import java.util.ArrayList;

public class PinnedFragment extends Fragment {
    private AdmobRecycleView recycleView;
    private ImageDetectAdapter imageDetectAdapter;
    private ArrayList<ImageDetect> imageDetects = new ArrayList<>();
    private RelativeLayout viewEmpty;
    private DataManager dataManager;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chemistry_fragment_pinned, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<ImageDetect> pinnedDetect = dataManager.getPinnedDetect(getContext());
        // Reloads only when the stored count differs from the shown count or the update_his flag
        // is set. For example, 3 stored and 3 shown with one entry swapped keeps the old rows
        // unless the flag is set.
        if ((pinnedDetect != null && imageDetects != null && pinnedDetect.size() != imageDetects.size()) || AppPrefs.getBoolean("update_his")) {
            // The flag is cleared before reloading so the next resume goes back to comparing
            // counts. The same key is also read and cleared in RecentFragment's onResume.
            AppPrefs.putBoolean("update_his", false);
            imageDetects.clear();
            imageDetects.addAll(pinnedDetect);
            imageDetectAdapter.notifyData(imageDetects);
            recycleView.refreshAdapters();
            if (imageDetects.size() > 0) {
                viewEmpty.setVisibility(View.GONE);
                // With rows present, the native ad container is hidden. In the empty branch a
                // native ad is requested into viewEmpty without consulting native_four.
                rootView.findViewById(R.id.rlt_native).setVisibility(View.GONE);
            } else {
                viewEmpty.setVisibility(View.VISIBLE);
                AdManager.getInstance().showNativeAd(getActivity(), "PinFragment", viewEmpty);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewEmpty = view.findViewById(R.id.view_empty);
        recycleView = view.findViewById(R.id.recycle_view_pin);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        imageDetects = dataManager.getPinnedDetect(getContext());
        imageDetectAdapter = new ImageDetectAdapter(getContext(), imageDetects);
        // Both handlers read imageDetects at event time, so they see whichever list onResume or
        // the last removal loaded most recently.
        imageDetectAdapter.setClickListener(new ImageDetectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ((HomeActivity) getActivity()).selectImage(imageDetects.get(position));
            }

            @Override
            public void onItemClickRemove(ImageDetect imageDetect, int position) {
                // The delete runs from the dialog's listener, not directly on the remove tap.
                ActionHost actionHost = new ActionHost(getContext());
                actionHost.title = getString(R.string.remove_title);
                actionHost.message = getString(R.string.remove_des);
                actionHost.positiveText = getString(R.string.ok);
                actionHost.negativeText = getString(R.string.cancel);
                actionHost.listener = new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // The row is looked up by the position captured when remove was tapped.
                        // The whole pinned list is then re-read from storage rather than one
                        // element being dropped.
                        dataManager.deleteImageDetectTranslateInfo(imageDetects.get(position));
                        imageDetects = dataManager.getPinnedDetect(getContext());
                        imageDetectAdapter.notifyData(imageDetects);
                        recycleView.refreshAdapters();
                        if (imageDetects.size() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                            view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
                        } else {
                            viewEmpty.setVisibility(View.VISIBLE);
                            // When the list is empty and native_four is on, the ad container is
                            // shown. An ad is requested after 50 ms only if no nativeAdView exists
                            // yet under the root. With native_four off, the container stays
                            // hidden.
                            if(AppPrefs.getBooleanOrDefault("native_four", false)) {
                                rootView.findViewById(R.id.rlt_native).setVisibility(View.VISIBLE);
                                if(rootView.findViewById(R.id.nativeAdView) == null){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AdManager.getInstance().showNativeAd(getActivity(), "PinFragment", viewEmpty);
                                        }
                                    }, 50);
                                }
                            }else{
                                view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
                            }
                        }
                    }
                };
                actionHost.show();
            }
        });
        recycleView.setupAdmobNativeAds(imageDetectAdapter, "PinnedFragmentRecycleView", "recycle_view_pin", "medium", 6, 16, 3);
        // Initial visibility: a non-empty list hides both the empty view and the ad container.
        // Otherwise the empty view is shown and a native ad is requested into it.
        if (imageDetects != null && imageDetects.size() > 0) {
            view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            AdManager.getInstance().showNativeAd(getActivity(), "PinFragment", viewEmpty);
        }
    }
}
