/*
 * Hosts the chat and history tabs, swapping one fragment at a time into frame_container. Both
 * fragments are created in the constructor and reused. Because of this, onCreate can hand the chat
 * fragment its equation, image URL and caption from the intent before init attaches it. The bottom
 * buttons use TabClickListener with index 0 for chat and 1 for history, which lead to showChatTab
 * and showHistoryTab. After setup, a rewarded ad is preloaded once the stored chat counter reaches
 * a remotely configured limit.
 */
package com.elrotor.resolve.photo.ai.screen.chat;

import app.di.AppPrefs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.rey.material.widget.TextView;

import app.ads.AdManager;

import listener.TabClickListener;

public class ChatActivity extends BaseActivity {

    private ImageView imgTabChat;
    private ImageView imgTabHistory;
    private TextView tvTabChat;
    private TextView tvTabHistory;

    private ChatAIFragment chatFragment;

    private HistoryFragment historyFragment;

    private String urlPath, caption, equations;

    /**
     * The fragments are built here rather than in onCreate, so the same instances survive tab
     * switches. The chat fragment takes its settings from AppPrefs.getChatConfig().
     */
    public ChatActivity() {
        this.chatFragment = ChatAIFragment.newInstance(AppPrefs.getChatConfig());
        this.historyFragment = HistoryFragment.newInstance();
    }

    private void findViewID() {
        this.imgTabChat = findViewById(R.id.img_tab_recent);
        this.imgTabHistory = findViewById(R.id.img_tab_pinned);
        this.tvTabChat = findViewById(R.id.tv_tab_recent);
        this.tvTabHistory = findViewById(R.id.tv_tab_pinned);
    }

    /**
     * Shows the chat fragment as the starting tab, then wires the bottom buttons. Called only
     * after the intent extras have been given to the chat fragment.
     */
    private void init() {
        findViewID();
        initFragment();
        onClickBottom();
    }

    private void initFragment() {
        this.loadFragment(this.chatFragment);
    }

    /**
     * Overridden with an empty body, so providers passed through this overload are not added.
     */
    @Override
    public void addMenuProvider(@NonNull MenuProvider provider, @NonNull LifecycleOwner owner, @NonNull Lifecycle.State state) {

    }

    /**
     * Called by the chat tab's click listener.
     */
    public static void onChatTabClicked(ChatActivity activity, View v) {
        activity.showChatTab(v);
    }


    /**
     * Called by the history tab's click listener.
     */
    public static void onHistoryTabClicked(ChatActivity activity, View v) {
        activity.showHistoryTab(v);
    }

    private void showChatTab(View view) {
        this.imgTabChat.setImageResource(R.drawable.ic_chat_main_select);
        // The selected tab is drawn in #3F91FF and the other in #1E1E1E; showHistoryTab mirrors
        // this.
        this.tvTabChat.setTextColor(Color.parseColor("#3F91FF"));
        this.imgTabHistory.setImageResource(R.drawable.ic_history_main);
        this.tvTabHistory.setTextColor(Color.parseColor("#1E1E1E"));
        this.loadFragment(this.chatFragment);
    }

    private void showHistoryTab(View view) {
        this.imgTabChat.setImageResource(R.drawable.ic_chat_main);
        this.tvTabHistory.setTextColor(Color.parseColor("#3F91FF"));
        this.imgTabHistory.setImageResource(R.drawable.ic_history_main_select);
        this.tvTabChat.setTextColor(Color.parseColor("#1E1E1E"));
        this.loadFragment(this.historyFragment);
    }

    /**
     * replace removes whatever fragment is in frame_container and adds this one. commit schedules
     * the transaction rather than running it immediately.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    private void onClickBottom() {
        findViewById(R.id.btn_chat).setOnClickListener(new TabClickListener(this, 0));

        findViewById(R.id.btn_history).setOnClickListener(new TabClickListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chemistry_activity_chat);
        this.urlPath = getIntent().getStringExtra("imageUrl");
        this.caption = getIntent().getStringExtra("caption");
        this.equations = getIntent().getStringExtra("equation");
        if (this.equations != null) {
            this.chatFragment.setEquations(this.equations);
        }
        // A missing caption falls back to the promt_2 string, but the caption reaches the fragment
        // only when an imageUrl extra is present.
        if (this.caption == null) {
            this.caption = getString(R.string.promt_2);
        }
        if (this.urlPath != null) {
            this.chatFragment.setUrlPath(this.urlPath, this.caption);
        }
        init();
        // The counter key is prefixed with AppPrefs.getKeyPrefix() and defaults to 0. For example,
        // a counter of 5 with a limit of 5 preloads the ad, while a counter of 4 does not.
        if (AppPrefs.getInt(AppPrefs.getKeyPrefix() + "_check_maximum_chat", 0) >= AppPrefs.getRemoteInt("number_check_maximum_chat")) {
            AdManager.getInstance().loadRewarded(this);
        }
    }
}
