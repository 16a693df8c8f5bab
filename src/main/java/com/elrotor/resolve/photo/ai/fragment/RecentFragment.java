/*
 * Shows the stored recent image detections in an ad-capable recycler list and also switches
 * HomeActivity's guide as the list empties or fills. onCreate fetches the shared DataManager and
 * onCreateView keeps the inflated root. onViewCreated then loads the list, wires the tap and
 * remove handlers and sets the initial visibility, so those fields exist before onResume reloads.
 * Every native ad request in this class is skipped while AdManager reports isNativeLoading.
 */
package com.elrotor.resolve.photo.ai.fragment;

import app.di.AppPrefs;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class RecentFragment extends Fragment {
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
        rootView = inflater.inflate(R.layout.chemistry_fragment_recent, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<ImageDetect> recentDetect = dataManager.getRecentDetect(getContext());
        // Uses the same reload rule as the pinned list: a changed count or the update_his flag
        // triggers it. The flag is cleared here as well as in PinnedFragment's onResume.
        if ((recentDetect != null && imageDetects != null && recentDetect.size() != imageDetects.size()) || AppPrefs.getBoolean("update_his")) {
            AppPrefs.putBoolean("update_his", false);
            imageDetects.clear();
            imageDetects.addAll(recentDetect);
            imageDetectAdapter.notifyData(imageDetects);
            recycleView.refreshAdapters();
            // With rows present, the empty view, ad container and guide are all hidden. With none,
            // the empty view and guide are shown and an ad is requested unless one is loading.
            if (imageDetects.size() > 0) {
                viewEmpty.setVisibility(View.GONE);
                rootView.findViewById(R.id.rlt_native).setVisibility(View.GONE);
                ((HomeActivity) getActivity()).showHideGuide(false);
            } else {
                viewEmpty.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).showHideGuide(true);
                // While a native load is in progress, no second request is started and the empty
                // view is shown without a new ad.
                if(!AdManager.getInstance().isNativeLoading) {
                    AdManager.getInstance().showNativeAd(getActivity(), "RecentFragment", viewEmpty);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewEmpty = view.findViewById(R.id.view_empty);
        recycleView = view.findViewById(R.id.recycle_view_recent);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        imageDetects = dataManager.getRecentDetect(getContext());
        Log.d("RecentFragment", "onViewCreated:" + imageDetects.toString());
        imageDetectAdapter = new ImageDetectAdapter(getContext(), imageDetects);
        imageDetectAdapter.setClickListener(new ImageDetectAdapter.ItemClickListener() {
            // The casts to HomeActivity here and below require this fragment to be hosted by
            // HomeActivity.
            @Override
            public void onItemClick(int position) {
                ((HomeActivity) getActivity()).selectImage(imageDetects.get(position));
            }

            @Override
            public void onItemClickRemove(ImageDetect imageDetect, int position) {
                ActionHost actionHost = new ActionHost(getContext());
                actionHost.title = getString(R.string.remove_title);
                actionHost.message = getString(R.string.remove_des);
                actionHost.positiveText = getString(R.string.ok);
                actionHost.negativeText = getString(R.string.cancel);
                actionHost.listener = new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // The row is taken by the position captured when remove was tapped. The
                        // recent list is then re-read from storage and handed to the adapter.
                        dataManager.deleteImageDetectTranslateInfo(imageDetects.get(position));
                        imageDetects = dataManager.getRecentDetect(getContext());
                        imageDetectAdapter.notifyData(imageDetects);
                        recycleView.refreshAdapters();
                        if (imageDetects.size() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                            view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
                            ((HomeActivity) getActivity()).showHideGuide(false);
                        } else {
                            viewEmpty.setVisibility(View.VISIBLE);

                            // In the empty case the guide depends on native_four. When it is set,
                            // the ad container is shown and the guide is turned on only inside the
                            // delayed runnable, which is posted only if no nativeAdView exists
                            // under the root. When it is unset, the container is hidden and the
                            // guide is turned off even though the list is empty.
                            if(AppPrefs.getBooleanOrDefault("native_four", false)) {
                                rootView.findViewById(R.id.rlt_native).setVisibility(View.VISIBLE);
                                if(rootView.findViewById(R.id.nativeAdView) == null){
                                    // The runnable runs 50 ms later on the Looper of the thread
                                    // that created this Handler. It checks isNativeLoading at that
                                    // moment rather than when it was posted.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(!AdManager.getInstance().isNativeLoading) {
                                                AdManager.getInstance().showNativeAd(getActivity(), "RecentFragment", viewEmpty);
                                            }
                                            ((HomeActivity) getActivity()).showHideGuide(true);
                                        }
                                    }, 50);
                                }
                            }else{
                                view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
                                ((HomeActivity) getActivity()).showHideGuide(false);
                            }
                        }
                    }
                };
                actionHost.show();
            }
        });
        recycleView.setupAdmobNativeAds(imageDetectAdapter, "RecentFragmentRecycleView", "recycle_view_recent", "medium", 6, 16, 3);
        // Initial visibility mirrors the reload in onResume, including the isNativeLoading guard
        // and the guide toggle.
        if (imageDetects != null && imageDetects.size() > 0) {
            view.findViewById(R.id.rlt_native).setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).showHideGuide(false);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            if(!AdManager.getInstance().isNativeLoading) {
                AdManager.getInstance().showNativeAd(getActivity(), "RecentFragment", viewEmpty);
            }
            ((HomeActivity) getActivity()).showHideGuide(true);
        }
    }
}
