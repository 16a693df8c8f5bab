/*
 * Shows the detail page for a chemistry query: a query holding "+", "=" or "->" is handled as a
 * reaction, anything else as a single substance. Each branch asks the view model for a stored
 * entry. When the flow ends without emitting, it retries up to MAX_RETRIES times, a second apart.
 * With a stored entry, the detail markdown is rendered and related reactions are listed in
 * combinedList, which then backs the RecyclerView adapter. Without one, the web page is scraped
 * through JsoupUtils, the chat AI is asked for a detail, and that answer is saved. Loading, empty
 * and report-button states are switched from these lifecycleScope coroutines, and a report's
 * outcome is shown as a toast.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.databinding.ActivityDetailChemicalBinding
import com.elrotor.resolve.photo.ai.dialog.ReportDialog
import com.elrotor.resolve.photo.ai.equations.adapter.ReactantItemAdapter
import com.elrotor.resolve.photo.ai.equations.model.DetailRequest
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.HtmlData
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest
import com.elrotor.resolve.photo.ai.equations.model.Reactant
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.elrotor.resolve.photo.ai.equations.model.SingleChemistry
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.elrotor.resolve.photo.ai.utils.MyConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ads.AdManager
import app.di.AppPrefs
import io.noties.markwon.Markwon
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The helper collector and listener classes are handed this activity, and the shown ones call back
 * into its fields and private methods while lookups run.
 */
class DetailChemicalActivity : BaseActivity() {
    private val gson = Gson()
    private lateinit var binding: ActivityDetailChemicalBinding
    private var htmlData : HtmlData? = null
    lateinit var viewModel: ChemistryViewModel
    var query = ""
    /**
     * Made once per activity instance and sent as the conversation id with every chat request, so
     * saveDetailJob and the reaction scrape path use the same id on one screen.
     */
    val idObject = MyConstant.generateUniqueString()
    /**
     * Only add and addAll touch this list in the shown code; it is never cleared, so each fetch
     * appends to whatever earlier ones left.
     */
    val combinedList = mutableListOf<ListReactItem>()
    var promptGetDetailChat = ""
    /**
     * Read once when the activity is built; every lookup and save on this screen sends this same
     * value.
     */
    val lang = AppPrefs.getStringOrDefault("KEY_LANGUAGE", "")
    var  reactantsTitle = ""
    var  productsTitle = ""
    var  reactantsProductsTitle = ""

    var productIdsOfSelected = ""
    private lateinit var searchResult: ArrayList<SearchResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailChemicalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(findViewById<View>(R.id.btn_back))
        setUpToolBar(findViewById<View>(R.id.btn_premium))
        viewModel = ViewModelProvider(this, MainViewModelFactory()).get(ChemistryViewModel::class.java)
        // A missing extra becomes an empty query.
        query = intent.getStringExtra("query").orEmpty()
        // Example: "H2 + O2" takes the reaction branch with promt_reactions_1, "H2 + O2 = H2O"
        // takes it with promt_reactions_2, and "NaCl" goes to the substance branch.
        if (query.contains("+") || query.contains("=") || query.contains("->")) {
            promptGetDetailChat = if (query.contains("=")){
                String.format(getString(R.string.promt_reactions_2), query)
            }else{
                String.format(getString(R.string.promt_reactions_1), query)
            }
            // When the chosen native language is not exactly "English", the prompt gets the
            // explain_by text and that language name appended.
            if (AppPrefs.getString("lang_select_native") != "English"){
                promptGetDetailChat += getString(R.string.explain_by) + " " + AppPrefs.getString("lang_select_native")
            }

            // encodeQuery may return null; then no reactant lookup is started at all.
            val encodedQuery = JsoupUtils.encodeQuery(query)
            encodedQuery?.let { initReactant(it) }
            binding.titleBar.text = getString(R.string.detail_chemical_equations_reactions)
            binding.tvData.text = getString(R.string.detail_chemical_equations_reactions) + "..."
            // Prepared here although the empty view stays hidden until showEmpty or the equivalent
            // branches make it visible.
            binding.tvTitleEmpty.text = String.format(getString(R.string.error_find_detail_2), query)
        } else {
            initSingle()
            // The substance prompt puts the query into the format string twice.
            promptGetDetailChat = String.format(getString(R.string.promt_reactions), query, query)
            if (AppPrefs.getString("lang_select_native") != "English"){
                promptGetDetailChat += getString(R.string.explain_by) + " " + AppPrefs.getString("lang_select_native")
            }
            binding.titleBar.text = getString(R.string.detail_chemical_equations_substance)
            binding.tvData.text = getString(R.string.detail_chemical_equations_substance) + "..."
            binding.tvTitleEmpty.text = String.format(getString(R.string.error_find_detail_1), query)
        }

        binding.btnBack.setOnClickListener { finish() }
        AdManager.getInstance().showNativeControl(this, this::class.java.toString(), null, null, null, 0, null)
    }

    /**
     * attempt counts earlier tries. Example: attempts 0, 1 and 2 each schedule another try, and
     * attempt 3 shows the empty view, so there are at most four lookups.
     */
    private fun initReactant(encodedQuery: String, attempt: Int = 0) {
       // While the server does not answer, this tries again every second, at most MAX_RETRIES
       // times; a stored reactant is shown, otherwise the page is scraped.
       lifecycleScope.launch {
           showLoading()
            // Set by the first emission, so a flow that completes without any value counts as no
            // answer, while one that emits an empty result does not.
            var answered = false
            viewModel.getReactant(JsoupUtils.removeSpaces(query),lang).collect { response ->
                answered = true
                // Each response goes to the collector built by toSearchDetailResponse, which gets
                // this launch's scope for its save step.
                DetailChemicalActivityInitReactantCollector.toSearchDetailResponse(encodedQuery, this).emit(response)
            }
            if (!answered) {
                if (attempt < MAX_RETRIES) {
                    // Retry until the server answers
                    delay(1000)
                    // The retry launches a new coroutine and this one then finishes, so retries do
                    // not pile up as nested suspensions.
                    initReactant(encodedQuery, attempt + 1)
                } else showEmpty()
            }
        }
    }

    private fun initSingle(attempt: Int = 0) {
        lifecycleScope.launch {
            showLoading()
            var answered = false
            viewModel.getAutocompleteServer(query).collect { response ->
                answered = true
                // The collector is given this launch's scope, so its async save jobs run as
                // children of this coroutine.
                InitSingleCollector(this).emit(response)
            }
            if (!answered) {
                if (attempt < MAX_RETRIES) {
                    delay(1000)
                    initSingle(attempt + 1)
                } else showEmpty()
            }
        }

    }

    // Shows the stored detail, or asks the chat AI and saves its answer (HandleSearchDetailCollector).
    suspend fun handleSearchDetail(productIds : String){
        // The collector is given productIds so that it can work with the ids that were looked up.
        viewModel.getSearchDetail(productIds,lang).collect(DetailChemicalActivityHandleSearchDetailCollector(this, productIds))
    }

    /**
     * Takes either a stored reactant detail or a chat answer; both are rendered as markdown.
     */
    private fun handleSearchDetailReact(detail : String){
        displayViewDetail(detail)
    }


    private fun loadReportSingle(productIds: String) {
        // Replaces any earlier click listener; the last argument is 0 here and 1 in
        // loadReportReactant, which passes a query instead of product ids.
        binding.btnReport.setOnClickListener(DetailChemicalClickListener(this, productIds, 0))
    }

    private fun loadReportReactant(query : String) {
        binding.btnReport.setOnClickListener(DetailChemicalClickListener(this, query, 1))
    }


    fun showLoading(){
        binding.ctlLoading.visibility = View.VISIBLE
    }

    fun hideLoading(){
        binding.ctlLoading.visibility = View.GONE
    }

    // Nothing found: the empty view replaces the scroll view.
    private fun showEmpty() {
        binding.bgEmpty.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        hideLoading()
    }

    /**
     * Runs the reactant search and then the product search one after the other. Reactant rows get
     * a header of kind 1 whose title embeds the raw query, and the last row is flagged isLast so
     * the list can tell where the group ends. An empty result adds no header.
     */
    private suspend fun fetchDataItem(productIds: String) {
        viewModel.getSearchItemByReactant(productIds,1,0).collect { response ->
            if (response.result != null){
                val listReact = parseJsonToArray(response.result!!.jsonData)
                if (listReact.isNotEmpty()) {
                    val listReactItem = listReact.map { ListReactItem.BodyItem(it,false) }
                    reactantsTitle = String.format(getString(R.string.search_by_reactants), query)
                    combinedList.add(ListReactItem.HeaderItem(reactantsTitle,1))
                    if (listReactItem.isNotEmpty()) listReactItem.last().isLast = true
                    combinedList.addAll(listReactItem)
                }

            }
        }

        // Product results are handled by a separate collector given this activity.
        viewModel.getSearchItemByProduct(productIds,2,0).collect(DetailChemicalActivityFetchDataItemCollector(this))


        // The adapter is built only after every collect above has finished, and it shares
        // combinedList directly.
        val adapter = ReactantItemAdapter(combinedList, DetailChemicalActivityFetchDataItemAdapterListener(this, productIds))
        binding.rvReactant.layoutManager = LinearLayoutManager(this@DetailChemicalActivity)
        binding.rvReactant.adapter = adapter
        adapter.setOnClickItem(DetailChemicalActivityFetchDataItemClickListener(this))
    }

    /**
     * Runs three searches in order: by reactants, by products, and by both. Only then is the list
     * bound, so every group the collectors add is present when the adapter is created.
     */
    private suspend fun fetchDataItemReact(reactantIds: String,productIds: String,displayReactant: String,displayProduct: String) {
        viewModel.getSearchItemByReactant(reactantIds,1,0).collect { response ->
            if (response.result != null){
                val listReact = parseJsonToArray(response.result!!.jsonData)
                if (listReact.isNotEmpty()) {
                    val listReactItem = listReact.map { ListReactItem.BodyItem(it,false) }
                    // Html.fromHtml turns the markup into a Spanned, and String.format keeps only
                    // its text. Example: "H<sub>2</sub>" ends up as "H2" in the header.
                    reactantsTitle = String.format(getString(R.string.search_by_reactants), Html.fromHtml(displayReactant, 0))
                    combinedList.add(ListReactItem.HeaderItem(reactantsTitle,1))
                    if (listReactItem.isNotEmpty()) listReactItem.last().isLast = true
                    combinedList.addAll(listReactItem)
                }

            }
        }

        viewModel.getSearchItemByProduct(productIds,2,0).collect(DetailChemicalActivityFetchDataItemReactCollector(this, displayProduct))

        // Reactant and product ids are passed together here, with 3 as the second argument where
        // the other searches pass 1 and 2.
        viewModel.getSearchItemByReactantProduct(reactantIds,productIds,3,0).collect(DetailChemicalActivityFetchDataItemReactCollector2(this, displayReactant, displayProduct))


        val adapter = ReactantItemAdapter(combinedList, DetailChemicalActivityFetchDataItemReactAdapterListener(this, reactantIds, productIds))
        binding.rvReactant.layoutManager = LinearLayoutManager(this@DetailChemicalActivity)
        binding.rvReactant.adapter = adapter
        adapter.setOnClickItem(DetailChemicalActivityFetchDataItemReactClickListener(this))
    }


    /**
     * A new Markwon instance is built on every call. LaTeX is enabled both inline and as blocks,
     * sized to the view's current text size, and the inline parser plugin supplies the parsing
     * that inline formulas rely on.
     */
    fun displayViewDetail(markdown: String) {
        val markwon = Markwon.builder(this).apply {
            usePlugin(MarkwonInlineParserPlugin.create())
            usePlugin(JLatexMathPlugin.create(binding.webview.textSize) { builder ->
                builder.inlinesEnabled(true)
                builder.blocksEnabled(true)
                builder.theme()
                    .padding(JLatexMathTheme.Padding(8, 8, 8, 8))
                    .inlinePadding(JLatexMathTheme.Padding(8, 16, 8, 16))
                    .blockPadding(JLatexMathTheme.Padding(0, 1, 2, 3))
            })
        }.build()
        // The raw text is set first; setMarkdown below then replaces it with the rendered spans.
        binding.webview.text = FileUtil.replaceDollarSigns(markdown)
        // LinkMovementMethod makes links inside the rendered text respond to taps.
        binding.webview.movementMethod = LinkMovementMethod.getInstance()
        markwon.setMarkdown(binding.webview, FileUtil.replaceDollarSigns(markdown))
    }

    // Hàm phân tích chuỗi JSON và trả về danh sách SearchResult
    fun parseJsonToArray(jsonString: String): List<SearchResult> {
        // A TypeToken carries the full generic list type, which Gson needs because the element
        // type is erased at runtime.
        val listType = object : TypeToken<List<SearchResult?>?>() {}.type
        return gson.fromJson<List<SearchResult>>(jsonString, listType)
    }

    /**
     * Asks the chat AI with the prepared prompt and saves each non-null messgae under resultIds
     * and lang; emissions without a messgae are skipped.
     */
    private suspend fun saveDetailJob(resultIds: String) {
        viewModel.getDetailFromChatAI(
            AppPrefs.getChatToken(),
            ConversationRequest(idObject, promptGetDetailChat, AppPrefs.getString("lang_select_native"), 3)
        ).collect { detailChat ->
            detailChat.messgae?.let { detail ->
                viewModel.saveDetail(DetailRequest(resultIds, lang, detail)).collect {}
            }
        }
    }

    private suspend fun saveAutocompleteJob(resultIds: String) {
        // Records the query against resultIds, with null as the middle argument, and ignores the
        // reply.
        viewModel.saveAutocomplete(SubRequest(query, null, resultIds)).collect {}
    }


    /* ======================== Helper ======================== */

    // Shows the stored reactant detail; otherwise scrapes the page and asks the chat AI for it.
    fun FlowCollector<HostResponse<Reactant>>.toSearchDetailResponse(
        encodedQuery: String,
        scope: CoroutineScope
    ): FlowCollector<HostResponse<Reactant>> {
        return object : FlowCollector<HostResponse<Reactant>> {
            override suspend fun emit(value: HostResponse<Reactant>) {
                // A stored result is shown at once; the return leaves emit, so the scrape below
                // and the report setup at its end are skipped in this case.
                value.result?.let { detail ->
                    this@DetailChemicalActivity.handleSearchDetailReact(detail.detail)
                    hideLoading()
                    fetchDataItemReact(
                        detail.reactantIds,
                        detail.productIds,
                        detail.detailReactant.orEmpty(),
                        detail.detailProduct.orEmpty(),
                    )
                    loadReportReactant(JsoupUtils.removeSpaces(query))
                    return
                }

                // Reached only when the host has no stored reactant. The scraped page is kept in
                // htmlData for this screen.
                htmlData = JsoupUtils.getHtmlData(encodedQuery)
                htmlData?.let {
                    var reactantIds = it.reactantIds.orEmpty()
                    val productIds = it.productIds.orEmpty()
                    val detailReactant = it.detailReactant.orEmpty()
                    var detailProduct = it.detailProduct.orEmpty()

                    // The chat AI is asked only when both reactant and product ids were scraped;
                    // otherwise, or when it gives no answer, the empty view is shown.
                    if (reactantIds.isNotEmpty() && productIds.isNotEmpty()) {
                        viewModel.getDetailFromChatAI(
                            AppPrefs.getChatToken(),
                            ConversationRequest(
                                idObject,
                                promptGetDetailChat,
                                AppPrefs.getString("lang_select_native"),
                                3
                            )
                        ).collect { result ->
                            val message = result.messgae ?: return@collect
                            // The save is awaited before the answer is displayed, so the list
                            // fetch below starts only after the reactant has been stored.
                            scope.async {
                                viewModel.saveReactant(
                                    ReactRequest(
                                        lang,
                                        message,
                                        JsoupUtils.removeSpaces(query),
                                        reactantIds,
                                        productIds,
                                        detailReactant,
                                        detailProduct
                                    )
                                ).collect {}
                            }.await()

                            // The chat answer itself is rendered, not a copy read back from the
                            // host.
                            this@DetailChemicalActivity.handleSearchDetailReact(message)

                            hideLoading()
                            fetchDataItemReact(
                                reactantIds,
                                productIds,
                                detailReactant,
                                detailProduct,
                            )
                        }
                        // A failed chat request answers nothing: the empty view replaces the loading.
                        if (binding.ctlLoading.visibility == View.VISIBLE) showEmpty()
                    } else showEmpty()
                } ?: kotlin.run {
                    // Same result as showEmpty: the page could not be parsed at all.
                    binding.bgEmpty.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    hideLoading()
                }

                // Reached on every scrape outcome, so the report button is set even when the empty
                // view is showing.
                loadReportReactant(JsoupUtils.removeSpaces(query))
            }
        }
    }

    private fun reportSingle(productIds: String) {
        lifecycleScope.launch {
            // Collected in a plain launch, so the toast can fire whatever state the activity is
            // in.
            viewModel.reportSingle(productIds, lang).collect(ReportSingleCollector())
        }
    }

    inner class ReportSingleCollector : FlowCollector<HostResponse<String>> {
        override suspend fun emit(value: HostResponse<String>) {
            // Only the exact message "Update success" counts as success; any other message,
            // including null, shows the failure toast.
            if (value.message == "Update success") {
                Toast.makeText(
                    this@DetailChemicalActivity,
                    getString(R.string.report_success), Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this@DetailChemicalActivity,
                    getString(R.string.report_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun reportReactant(query: String) {
        // Unlike reportSingle, collection runs only while the activity is resumed, so the
        // toast never appears over a stopped screen.
        lifecycleScope.launchWhenResumed {
            // Same success test as ReportSingleCollector, but both toasts here use the long
            // duration.
            viewModel.reportReactant(query, lang).collect(ReportReactantCollector())
        }
    }

    inner class ReportReactantCollector : FlowCollector<HostResponse<String>> {
        override suspend fun emit(value: HostResponse<String>) {
            if (value.message == "Update success") {
                Toast.makeText(
                    this@DetailChemicalActivity,
                    getString(R.string.report_success),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    this@DetailChemicalActivity,
                    getString(R.string.report_fail),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    class ParseJsonToArrayListType : TypeToken<List<SearchResult>>()

    inner class InitSingleCollector(private val coroutineScope: CoroutineScope) :
        FlowCollector<HostResponse<SingleChemistry>> {
        override suspend fun emit(value: HostResponse<SingleChemistry>) {
            // it is null when there is no result or when the result has no productIds; both cases
            // fall through to the scrape.
            value.result?.productIds.let {
                if (it != null) {
                    handleSearchDetail(it)
                    hideLoading()
                    fetchDataItem(it)
                    loadReportSingle(it)
                } else {
                    // No product ids from the host: fall back to parsing the page
                    htmlData = JsoupUtils.getHtmlData(JsoupUtils.encodeQuery(query))
                    // Parsing failed: the screen becomes the empty view.
                    if (htmlData == null) {
                        binding.bgEmpty.visibility = View.VISIBLE
                        binding.nestedScrollView.visibility = View.GONE
                        hideLoading()
                    } else {
                        val productIds = htmlData?.productIds ?: ""
                        if (productIds.isNotEmpty()) {
                            // The detail save and the autocomplete save run concurrently in the
                            // caller's scope; both are waited for before the detail is read back.
                            val detailSave = coroutineScope.async {
                                saveDetailJob(
                                    productIds
                                )
                            }
                            val autocompleteSave = coroutineScope.async {
                                saveAutocompleteJob(
                                    productIds
                                )
                            }
                            detailSave.join()
                            autocompleteSave.await()
                            loadReportSingle(productIds)
                            // By this point both save jobs have completed, so this lookup runs
                            // after the new detail was sent.
                            handleSearchDetail(productIds)
                            hideLoading()
                            // The list is fetched last, after the loading view is hidden and the
                            // detail is on screen.
                            fetchDataItem(productIds)
                        } else showEmpty()
                    }
                }
            }
        }
    }

    companion object {
        /** How many times a lookup the service does not answer is tried again, a second apart. */
        const val MAX_RETRIES = 3

        /** The report button: a substance's product ids. */
        @JvmStatic
        fun onReportSingleClick(activity: DetailChemicalActivity, productIds: String, view: View) {
            // Nothing is reported until the user confirms in the dialog.
            ReportDialog(activity, object : ReportDialog.OnReportListener {
                override fun onReport(content: String) {
                    activity.reportSingle(productIds)
                }
            }).show()
        }

        /** The report button: a reaction's query. */
        @JvmStatic
        fun onReportReactantClick(activity: DetailChemicalActivity, query: String, view: View) {
            ReportDialog(activity, object : ReportDialog.OnReportListener {
                override fun onReport(content: String) {
                    activity.reportReactant(query)
                }
            }).show()
        }

        /** After the interstitial: opens the row's detail or its "show more" list. */
        @JvmStatic
        fun onIntentAdClosed(activity: DetailChemicalActivity, intent: Intent, adShown: Boolean) {
            // The intent is started whatever adShown says.
            activity.startActivity(intent)
        }
    }
}
