/*
 * Loads saved chat history on a background thread and shows it, highest id first, in a list that
 * mixes in native ads. The user can delete an entry after confirming, or open one after an
 * interstitial ad. onViewCreated sets the DataManager and then calls init, which binds views,
 * builds the adapter, sets up ads and starts the load before the click handlers are attached. A
 * loading panel covers the list while the query runs. An empty result shows an empty panel that
 * carries a native ad. Edit and Done switch the adapter's edit mode and refresh the ad-wrapped
 * adapters.
 */
package com.elrotor.resolve.photo.ai.screen.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ads.control.admob.nativeads.AdmobRecycleView
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.adapter.HistoryChatAdapter
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.rey.material.widget.ImageView
import com.rey.material.widget.TextView
import app.ads.AdManager
import dialog.ActionHost
import dialog.DialogClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFragment : Fragment() {

    /**
     * Replaced by each completed load with the full result list.
     */
    private var list: MutableList<RolePart?> = mutableListOf()

    private lateinit var dataManager: DataManager
    private lateinit var recyclerView: AdmobRecycleView
    private lateinit var bgEmpty: RelativeLayout
    private lateinit var bgLoading: ConstraintLayout
    private lateinit var btnEdit: ImageView
    private lateinit var btnDone: TextView

    private lateinit var adapter: HistoryChatAdapter

    companion object {
        @JvmStatic
        fun newInstance(): HistoryFragment {
            val fragment = HistoryFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.chemistry_fragment_history, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before init, because initView ends by calling initData, which queries this
        // DataManager.
        dataManager = DataManager.getInstance(context)
        init()
    }

    private fun init() {
        initView()
        onClickView()
    }

    private fun initData() {
        showLoading(true)
        // The query runs on the IO dispatcher and the rest resumes on Main, so all view updates
        // happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                dataManager.getAllListChat()
            }

            showLoading(false)
            list = result

            updateUI(result)

        }
    }

    private fun initView() {
        recyclerView = requireView().findViewById(R.id.rcv_list_history)
        bgEmpty = requireView().findViewById(R.id.bg_empty)
        bgLoading = requireView().findViewById(R.id.cs_loading)

        btnEdit = requireView().findViewById(R.id.btn_edit)
        btnDone = requireView().findViewById(R.id.btn_done)
        // The first callback handles delete requests and the second opens an entry; both receive
        // the item and its adapter position.
        adapter = HistoryChatAdapter(requireContext(), { item, position ->
            val actionHost = ActionHost(requireContext())
            actionHost.title = (getString(R.string.remove_title_his))
            actionHost.message  = (getString(R.string.do_you_want_delete))
            actionHost.positiveText =  (getString(R.string.ok))
            actionHost.negativeText = (getString(R.string.cancel))
            // Runs only on the positive button. It removes the row from the database by idObject,
            // then from the adapter, then notifies both the inner adapter and the ad wrapper so
            // neither keeps a stale row.
            actionHost.listener = DialogClickListener(fun() {
                dataManager.deleteImageRolePart(item.idObject)
                adapter.deleteItem(position)

                val originalAdapter = recyclerView.originalAdapter
                originalAdapter?.let {
                    it.notifyItemRemoved(position)

                    it.notifyDataSetChanged()
                }

                val admobAdapter = recyclerView.admobNativeAdAdapter
                admobAdapter?.let { adapter ->
                    val config = adapter.config
                    val firstAd = config.startOffset

                    // Map the item position to its position in the adapter that also holds the ads
                    val notifyPos = if (position < firstAd) {
                        position
                    } else if (firstAd == 0 && config.interval == 0) {
                        position
                    } else {
                        // Counts the ads placed at or before this item. For example, with
                        // startOffset 2, interval 3 and position 7: (7 - 2) / 3 = 1 ad, so
                        // notifyPos = 8 + 1 = 9.
                        val adsBeforeOrEqual = (position - firstAd) / config.interval
                        (position + 1) + adsBeforeOrEqual
                    }

                    adapter.notifyItemRemoved(notifyPos)
                    adapter.delegate.notifyDataSetChanged()
                }
            })
            actionHost.show()
        }, { item, pos ->
            AdManager.getInstance().showInterstitial {
                val intent = Intent(requireContext(), ViewHistoryActivity::class.java)
                intent.putExtra("idObject", item.idObject)
                startActivity(intent)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Wraps the adapter with native ad support. refreshAdapters and admobNativeAdAdapter, used
        // elsewhere here, rely on this setup.
        recyclerView.setupAdmobNativeAds(
            adapter,
            "HistoryFragment",
            "rcv_list_history",
            "medium",
            8,
            0,
            6
        )

        // Started last, so the adapter and ad wrapper exist before updateUI submits data to them.
        initData()
    }

    private fun onClickView() {
        btnEdit.setOnClickListener {
            onEditClicked(it)
        }

        btnDone.setOnClickListener {
            onDoneClicked(it)
        }

        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            onBackClicked(it)
        }



    }

    private fun onDoneClicked(v: View) {
        btnEdit.visibility = View.VISIBLE
        btnDone.visibility = View.GONE
        // Edit mode is switched in the adapter, and the wrapped adapters are refreshed so visible
        // rows redraw.
        adapter.setEdit(false)
        recyclerView.refreshAdapters()
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }


    private fun onEditClicked(v: View) {
        btnEdit.visibility = View.GONE
        btnDone.visibility = View.VISIBLE

        adapter.setEdit(true)
        recyclerView.refreshAdapters()
    }

    private fun showLoading(isLoading: Boolean) {
        bgLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isLoading) View.GONE else View.VISIBLE
        // Loading hides the empty panel. When loading ends, its visibility is left as it was, so
        // updateUI decides.
        bgEmpty.visibility = if (isLoading) View.GONE else bgEmpty.visibility

    }

    private fun updateUI(result: MutableList<RolePart>) {
        if (result.isEmpty()) {
            bgEmpty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

            // The native ad is placed inside the empty panel, so it appears only when there is no
            // history.
            AdManager.getInstance().showNativeAd(
                activity,
                "HistoryFragment",
                bgEmpty
            )

        } else {
            bgEmpty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            // The newest ids come first. scrollToPosition(0) then shows the top of the sorted
            // list.
            adapter.submitList(result.sortedByDescending { it.id })
            recyclerView.scrollToPosition(0)

            recyclerView.refreshAdapters()
        }

    }
}
