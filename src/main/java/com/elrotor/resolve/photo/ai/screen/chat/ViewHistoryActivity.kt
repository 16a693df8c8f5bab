/*
 * Loads the stored chat history for one object id, passed in the launching intent, and shows it in
 * a list that also holds native ads. onCreate reads the id, then initView builds the adapter and
 * list and starts the load. The load queries DataManager on the IO dispatcher inside
 * lifecycleScope, then resumes on the main thread to hide the loading overlay and fill the
 * adapter. getValue must run before initView, because initData reads idObject.
 */
package com.elrotor.resolve.photo.ai.screen.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ads.control.admob.nativeads.AdmobRecycleView
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.adapter.ChatAdapter
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.rey.material.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewHistoryActivity : AppCompatActivity() {
    private lateinit var rcvList: AdmobRecycleView

    /**
     * Stays an empty string when the intent has no "idObject" extra, and the query still runs with
     * that empty id.
     */
    var idObject: String = ""
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var bgLoading: ConstraintLayout
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chemistry_activity_view_history)
        getValue()
        initView()
        onClickView()
    }

    private fun getValue() {
        idObject = intent.getStringExtra("idObject") ?: ""
    }

    private fun initData() {
        showLoading(true)
        lifecycleScope.launch {
            // Moves the database read off the main thread. If the activity is destroyed during the
            // query, the coroutine is cancelled and the view updates below are never reached.
            val items = withContext(Dispatchers.IO) {
                dataManager.getImageChatByIdObject(idObject)
            }
            // This makes the list visible, but updateUI hides it again straight away when the
            // result is empty.
            showLoading(false)
            updateUI(items)
        }
    }


    private fun initView() {
        dataManager = DataManager.getInstance(this)
        chatAdapter = ChatAdapter(this)
        rcvList = findViewById(R.id.rcv_list_his)
        bgLoading = findViewById(R.id.cs_loading)
        rcvList.layoutManager = LinearLayoutManager(this)
        // binds the adapter together with the native ad placement of this list
        rcvList.setupAdmobNativeAds(
            chatAdapter,
            "ViewHistoryActivity",
            "rcv_list_his",
            "medium",
            6,
            16,
            3
        )
        // Runs last because it reads dataManager, rcvList and bgLoading, which are all assigned
        // above.
        initData()

    }


    private fun onClickView() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The loading overlay and the list always get opposite visibility.
     */
    private fun showLoading(isLoading: Boolean) {
        bgLoading.isVisible = isLoading
        rcvList.isVisible = !isLoading
    }

    private fun updateUI(items: List<RolePart>) {
        // An empty result only hides the list. Items already in the adapter are not cleared.
        if (items.isEmpty()) {
            rcvList.isVisible = false
        } else {
            rcvList.isVisible = true
            chatAdapter.submitList(items)
            rcvList.refreshAdapters()
        }
    }
}
