/*
 * Shows the resolved-history entries for one object. The object's id and image URL come from the
 * launching intent, and the entries fill an AdmobRecycleView fed by HistoryCamAdapter. initValue
 * must run before initView, because initView uses rcvHistory and urlPath and then starts the load.
 * The list is read from DataManager on the IO dispatcher and submitted on the main thread. Each of
 * the three buttons gets a CameraHistoryClickListener with its own code, and the companion's
 * statics forward to the private handlers. The AI-chat path shows ChatDialog, shows an
 * interstitial with the caption, and ends in openChatWithCaption starting ChatActivity.
 */
package com.elrotor.resolve.photo.ai.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import app.listeners.CameraHistoryClickListener
import com.ads.control.admob.nativeads.AdmobRecycleView
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.adapter.HistoryCamAdapter
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.dialog.ChatDialog
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity
import com.rey.material.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewCameraHistoryActivity : BaseActivity() {
    private lateinit var historyCamAdapter: HistoryCamAdapter
    private lateinit var rcvHistory: AdmobRecycleView
    lateinit var dataManager: DataManager
    var urlPath: String? = null
    var idObject: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chemistry_activity_view_camera_history)
        dataManager = DataManager.getInstance(this)
        // The adapter is created before init so initView can attach it to the list and set its
        // image path.
        historyCamAdapter = HistoryCamAdapter(this)
        init()
        setUpToolBar(findViewById(R.id.btn_ai_chat))
        setUpToolBar(findViewById(R.id.btn_premium))
    }

    private fun init() {
        initValue()
        initView()
        onClickView()
    }

    private fun initData() {
        CoroutineScope(Dispatchers.Main).launch {
            // The query runs on the IO dispatcher, and the result comes back to the
            // Main-dispatcher coroutine, so submitList is called on the UI thread.
            val listHisResolved = withContext(Dispatchers.IO) {
                dataManager.getListHisResolvedByIdObject(idObject)
            }
            Log.d("TAG", "initData: ${listHisResolved.size}")
            historyCamAdapter.submitList(listHisResolved)
        }
    }

    private fun initValue() {
        // Both extras may be null; a launch without "imageUrl" fails at the !! in initView.
        idObject = intent.getStringExtra("idObject")
        urlPath = intent.getStringExtra("imageUrl")
        rcvHistory = findViewById(R.id.rcv_list_history)
    }

    private fun initView() {
        rcvHistory.layoutManager = LinearLayoutManager(this)
        rcvHistory.setupAdmobNativeAds(
            historyCamAdapter,
            "ViewCameraHistoryActivity",
            "rcv_list_history",
            "big",
            2,
            12,
            6
        )
        // The !! throws NullPointerException if no "imageUrl" extra was passed.
        historyCamAdapter.setImagePathUrl(urlPath!!)
        initData()
    }

    private fun onClickView() {
        // The three buttons get listeners with codes 0, 1 and 2.
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(CameraHistoryClickListener(this, 0))
        findViewById<ImageView>(R.id.btn_ai_chat).setOnClickListener(CameraHistoryClickListener(this, 1))
        findViewById<ImageView>(R.id.btn_premium).setOnClickListener(CameraHistoryClickListener(this, 2))
    }

    private fun onBuyProClicked(view: View?) {
        // The premium button starts the in-app purchase through BaseActivity with false.
        buyProIAP(false)
    }

    private fun onBackClicked(view: View?) {
        finish()
    }

    private fun onAiChatClicked(view: View?) {
        val title = getString(R.string.sent_expert)
        val uri = Uri.parse(urlPath)
        // The dialog's lambda takes the typed caption and shows an interstitial with a
        // ChatDialogAdCallback that carries this activity, the caption and 1.
        ChatDialog(this, title, { caption: String ->
            AdManager.getInstance().showInterstitial(ChatDialogAdCallback(this, caption, 1))
        }, uri, true).show()
    }

    /** The screen's clicks, as CameraHistoryClickListener and ChatDialogAdCallback call them. */
    companion object {
        @JvmStatic
        fun onBackClicked(activity: ViewCameraHistoryActivity, view: View?) = activity.onBackClicked(view)

        @JvmStatic
        fun onAiChatClicked(activity: ViewCameraHistoryActivity, view: View?) = activity.onAiChatClicked(view)

        @JvmStatic
        fun onBuyProClicked(activity: ViewCameraHistoryActivity, view: View?) = activity.onBuyProClicked(view)

        /** Opens the chat with the caption once the interstitial is over. */
        @JvmStatic
        fun openChatWithCaption(activity: ViewCameraHistoryActivity, caption: String, shown: Boolean) = with(activity) {
            // The new chat screen gets the same image URL this screen was opened with, plus the
            // caption from the dialog.
            val intent = Intent(this, ChatActivity::class.java)
            intent.putExtra("imageUrl", urlPath)
            intent.putExtra("caption", caption)
            startActivity(intent)
        }
    }
}
