/*
 * Pages through related reactions with one piece of paging state, offset, which counts the rows
 * received so far and is sent with each query. onCreate reads the extras, wires the list and
 * fetches the first page with no ad. A tap on "more" calls fetchItems(true), which loads the page
 * first and then hands the response to an interstitial listener. The listeners are built with this
 * activity, the loaded response or the detail intent, and type - 1; the companion functions show
 * that response or start that intent. showItems is the one place where offset grows and the "more"
 * button is set.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.databinding.ActivityChemicalMoreItemBinding
import com.elrotor.resolve.photo.ai.equations.adapter.ItemMoreAdapter
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.google.gson.Gson
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The "show more" list of one related-reaction section of DetailChemicalActivity. Extras:
 * reactantIds, productIds, type (1, 2 or 3), titleBar. The pages are those the chemistry service
 * holds for those ids, type and offset; each further page comes after an interstitial; a
 * row opens its detail.
 */
class ChemicalMoreItemActivity : BaseActivity() {
    private lateinit var binding: ActivityChemicalMoreItemBinding
    private lateinit var viewModel: ChemistryViewModel
    private val adapter = ItemMoreAdapter()
    private var reactantIds: String? = null
    private var productIds: String? = null
    /**
     * Chooses the query in fetchItems: 1 asks by reactants, 2 by products, and any other value by
     * both.
     */
    private var type = 1
    /**
     * Rows received so far; sent as the offset of the next query.
     */
    private var offset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChemicalMoreItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, MainViewModelFactory()).get(ChemistryViewModel::class.java)
        reactantIds = intent.getStringExtra("reactantIds")
        productIds = intent.getStringExtra("productIds")
        type = intent.getIntExtra("type", 1)
        binding.titleBar.text = intent.getStringExtra("titleBar").orEmpty()
        binding.btnBack.setOnClickListener { finish() }
        binding.rcvView.layoutManager = LinearLayoutManager(this)
        binding.rcvView.adapter = adapter
        // Starts from an empty list so that showItems can append every page, the first one
        // included.
        adapter.submitList(ArrayList())
        adapter.setOnClickItem { item ->
            val intent = Intent(this, DetailChemicalActivity::class.java)
            intent.putExtra("query", item.equationStr)
            // The detail screen opens here only through the interstitial listener, which holds the
            // intent built above.
            AdManager.getInstance().showInterstitial(ChemicalMoreItemIntentAdListener(this, intent, type - 1))
        }
        adapter.setOnMoreButtonClickListener { fetchItems(true) }
        AdManager.getInstance().showNativeControl(this, this::class.java.toString(), null, null, null, 0, null)
        fetchItems(false)
    }

    /** The next page; after a tap on "more" it is shown once the interstitial has closed. */
    private fun fetchItems(afterAd: Boolean) {
        lifecycleScope.launch {
            // firstOrNull takes a single emission of the flow per page; a flow that ends without
            // emitting gives null, which showItems treats as an empty page.
            val response = when (type) {
                1 -> viewModel.getSearchItemByReactant(reactantIds.orEmpty(), type, offset)
                2 -> viewModel.getSearchItemByProduct(productIds.orEmpty(), type, offset)
                else -> viewModel.getSearchItemByReactantProduct(reactantIds.orEmpty(), productIds.orEmpty(), type, offset)
            }.firstOrNull()
            if (afterAd) {
                AdManager.getInstance().showInterstitial(ChemicalMoreItemAdClosedListener(this@ChemicalMoreItemActivity, response, type - 1))
            } else {
                showItems(response)
            }
        }
    }

    /** Appends a page; "more" stays while a page comes back full. */
    private fun showItems(response: HostResponse<*>?) {
        // A null response, or a result that is not a ReactantItem, gives an empty page.
        val page = (response?.result as? ReactantItem)?.let {
            Gson().fromJson(it.jsonData, DetailChemicalActivity.ParseJsonToArrayListType().type) as List<SearchResult>
        }.orEmpty()
        adapter.addList(ArrayList(page))
        // Example: a first page of 10 rows moves offset to 10 and keeps "more"; a next page of 4
        // moves it to 14 and hides the button. A last page of exactly 10 keeps the button, and the
        // tap after it fetches an empty page that hides it.
        offset += page.size
        adapter.setShowMore(page.size >= PAGE_SIZE)
    }

    companion object {
        /** The web site's page size. */
        const val PAGE_SIZE = 10

        @JvmStatic
        fun onItemsAdClosed(activity: ChemicalMoreItemActivity, response: HostResponse<*>?, adShown: Boolean) {
            activity.showItems(response)
        }

        @JvmStatic
        fun onIntentAdClosed(activity: ChemicalMoreItemActivity, intent: Intent, adShown: Boolean) {
            activity.startActivity(intent)
        }
    }
}
