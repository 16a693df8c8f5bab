package com.elrotor.resolve.photo.ai.equations.ui

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.databinding.ActivityDetailChemicalBinding
import com.elrotor.resolve.photo.ai.dialog.ReportDialog
import com.elrotor.resolve.photo.ai.equations.adapter.ReactantItemAdapter
import com.elrotor.resolve.photo.ai.equations.model.HtmlData
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.elrotor.resolve.photo.ai.utils.MyConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ads.AdManager
import io.noties.markwon.Markwon
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.di.AppPrefs as SharedPrefs

class DetailChemicalActivity : BaseActivity() {
    private val gson = Gson()
    private lateinit var binding: ActivityDetailChemicalBinding
    private var htmlData : HtmlData? = null
    private lateinit var viewModel: ChemistryViewModel
    private var query = ""
    private val idObject = MyConstant.generateUniqueString()
    private val combinedList = mutableListOf<ListReactItem>()
    private var promptGetDetailChat = ""
    /**
     * The language is read once when the activity is constructed. A change made while it is open
     * is not picked up.
     */
    private val lang = SharedPrefs.getStringOrDefault("KEY_LANGUAGE", "")
    private var  title1Header = ""
    private var  title2Header = ""
    private var  title3Header = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailChemicalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(findViewById<View>(R.id.btn_back) as ImageView)
        setUpToolBar(findViewById<View>(R.id.btn_premium) as ImageView)
        viewModel = ViewModelProvider(this, MainViewModelFactory()).get(ChemistryViewModel::class.java)
        // A missing extra becomes the text "null", not an empty string, because toString on a null
        // String? returns "null".
        query = intent.getStringExtra("query").toString()
        // Any "+", "=" or "->" marks the query as a reaction. Everything else is treated as a
        // single substance.
        if (query.contains("+") || query.contains("=") || query.contains("->")) {
            // "->" contains no "=", so arrow and plus queries both take the first reactions
            // prompt.
            promptGetDetailChat = if (query.contains("=")){
                String.format(getString(R.string.promt_reactions_2), query)
            }else{
                String.format(getString(R.string.promt_reactions_1), query)
            }
            // The explain-by suffix is added only when the selected native language is not
            // "English".
            if (SharedPrefs.getString("lang_select_native") != "English"){
                promptGetDetailChat += getString(R.string.explain_by) + " " + SharedPrefs.getString("lang_select_native")
            }

            val encodedQuery = JsoupUtils.encodeQuery(query)
            // If encoding yields null, no request is made, so loading is never shown and the
            // report button gets no listener.
            encodedQuery?.let { initReactant(it) }
            binding.titleBar.text = getString(R.string.detail_chemical_equations_reactions)
            binding.tvData.text = getString(R.string.detail_chemical_equations_reactions) + "..."
            binding.tvTitleEmpty.text = String.format(getString(R.string.error_find_detail_2), query)
        } else {
            initSingle()
            promptGetDetailChat = String.format(getString(R.string.promt_reactions), query, query)
            if (SharedPrefs.getString("lang_select_native") != "English"){
                promptGetDetailChat += getString(R.string.explain_by) + " " + SharedPrefs.getString("lang_select_native")
            }
            binding.titleBar.text = getString(R.string.detail_chemical_equations_substance)
            binding.tvData.text = getString(R.string.detail_chemical_equations_substance) + "..."
            binding.tvTitleEmpty.text = String.format(getString(R.string.error_find_detail_1), query)
        }

        binding.btnBack.setOnClickListener { finish() }
        // The native ad is keyed by this class's toString text.
        AdManager.getInstance().showNativeControl(this, this::class.java.toString(), callback = null)
    }

    private fun initReactant(encodeQuery: String) {
       // While the server returns a null result, this launches a fresh coroutine every second with
       // no limit. The retries stop only when lifecycleScope is cancelled on destroy. The loading
       // view stays visible until a result arrives.
       lifecycleScope.launch {
           showLoading()
            viewModel.getReactant(JsoupUtils.removeSpaces(query),lang).collect { response ->
                if (response.result != null) {
                    hideLoading()
                    // If metadata or doi is missing, the report and the detail lookup both receive
                    // an empty id.
                    loadReportReactant(response.result.metadata?.doi ?: "")
                    handleSearchDetail(response.result.metadata?.doi ?: "")
                }else{
                    // Retry until the server returns a result
                    delay(1000)
                    // The encoded query is only forwarded to the retry. The request itself always
                    // uses the space-stripped raw query.
                    initReactant(encodeQuery)
                }
            }
        }
    }

    private fun initSingle() {
        lifecycleScope.launch {
            showLoading()
            viewModel.getAutocompleteServer(query).collect { response ->
                if (response.result != null){
                    hideLoading()
                    val chebiId = response.result?.metadata?.chebiId
                    // On a null or empty id the loading view is hidden, but nothing is loaded and
                    // the report button stays unwired.
                    if (!chebiId.isNullOrEmpty()) {
                        loadReportSingle(chebiId)
                        handleSearchDetail(chebiId)
                    }
                }else{
                    delay(1000)
                    initSingle()
                }
            }
        }

    }

    private suspend fun handleSearchDetail(id : String){
        // This suspends the caller. Each retry nests another collect inside the current one, so
        // the caller resumes only after a non-null result.
        viewModel.getSearchDetail(id,lang).collect { response ->
            if (response.result == null){
                delay(1000)
                handleSearchDetail(id)
            }
        }
    }

    private fun handleSearchDetailReact(id : String){
        displayViewDetail(id)
    }


    private fun loadReportSingle(productIds: String) {
        // Each call replaces the previous listener, so the last loaded id is the one reported.
        binding.btnReport.setOnClickListener {
            val reportDialog = ReportDialog(
                this@DetailChemicalActivity,
                object : ReportDialog.OnReportListener {
                    override fun onReport(content: String) {
                        viewModel.sendReport(productIds, content)
                    }
                }
            )
            reportDialog.show()
        }
    }

    private fun loadReportReactant(query : String) {
        binding.btnReport.setOnClickListener {
                val reportDialog = ReportDialog(
                    this@DetailChemicalActivity,
                    object : ReportDialog.OnReportListener {
                        override fun onReport(content: String) {
                            viewModel.sendReport(query, content)
                        }
                    }
                )
                reportDialog.show()
            }
    }


    fun showLoading(){
        binding.ctlLoading.visibility = View.VISIBLE
    }

    fun hideLoading(){
        binding.ctlLoading.visibility = View.GONE
    }

    private suspend fun fetchDataItem(name: String) {
        viewModel.getSearchItemByReactant(name,1,0).collect { response ->
            if (response.result != null){
                val listReact = parseJsonToArray(response.result!!.jsonData)
                if (listReact.isNotEmpty()) {
                    val listReactItem = listReact.map { ListReactItem.BodyItem(it,false) }
                    title1Header = String.format(getString(R.string.search_by_reactants), query)
                    combinedList.add(ListReactItem.HeaderItem(title1Header,1))
                    // Only the final row of each section is flagged, so the adapter can tell where
                    // a group ends.
                    if (listReactItem.isNotEmpty()) listReactItem.last().setLast(true)
                    combinedList.addAll(listReactItem)
                }

            }
        }

        viewModel.getSearchItemByProduct(name,2,0).collect { response ->
            if (response.result != null){
                val listProduct = parseJsonToArray(response.result!!.jsonData)

                if (listProduct.isNotEmpty()) {
                    val listProductItem = listProduct.map { ListReactItem.BodyItem(it,false) }
                    title2Header = String.format(getString(R.string.search_by_reactants), query)
                    combinedList.add(ListReactItem.HeaderItem(title2Header,1))
                    if (listProductItem.isNotEmpty()) listProductItem.last().setLast(true)
                    combinedList.addAll(listProductItem)
                }
            }
        }


        // The adapter is built only after every collect above has finished, and it shares
        // combinedList directly, so later in-place replacements go through the same list.
        val adapter = ReactantItemAdapter(combinedList,object :
            ReactantItemAdapter.OnExpandCollapseListener {
            override fun onExpand(position: Int, item: ListReactItem.BodyItem) {
                lifecycleScope.launch {
                    viewModel.getSearchDetail(item.searchResult.id ?: "",lang).collect { response ->
                        if (response.result != null){
                            item.htmlDetail.ischeckReal = true
                                // indexOf relies on BodyItem equality to find the row that was
                                // expanded.
                                val i = combinedList.indexOf(item)
                                if (i == combinedList.size - 1) (combinedList[i] as ListReactItem.BodyItem).setLast(true)
                                // The row is replaced with an expanded copy that keeps the fetched
                                // htmlDetail.
                                combinedList[i] = ListReactItem.BodyItem(item.searchResult,true,item.htmlDetail)

                        }else{
                            delay(1000)
                            // The retry is sent back to the main thread, so onExpand runs there
                            // again after the one-second wait.
                            withContext(Dispatchers.Main){
                                onExpand(position, item)
                            }

                        }
                    }
                }
            }

            override fun onCollapse(position: Int, item: ListReactItem.BodyItem) {

            }
        })
        binding.rvReactant.layoutManager = LinearLayoutManager(this@DetailChemicalActivity)
        binding.rvReactant.adapter = adapter
        adapter.setOnClickItem(object : ReactantItemAdapter.OnClickItem{
            override fun onClickBook(position: Int, item: ListReactItem.BodyItem) {
            }

            override fun onClickDetail(position: Int, item: ListReactItem.BodyItem) {
               // The formula is preferred, and the name is used when the formula is empty. Nothing
               // is sent when both are empty.
               var query = item.htmlDetail.mmFormula
               if (query.isEmpty()) query = item.htmlDetail.name
               if (query.isNotEmpty()){
                   sendMessageFromAsk("$query "+ getString(R.string.end_get_quick_detail) +
                           if (SharedPrefs.getString("lang_select_native") != "English") "${getString(R.string.explain_by)} ${SharedPrefs.getString("lang_select_native")}" + "."
                           else ""
                   )
               }
            }

            override fun onClickDetailDialog(position: Int, item: ListReactItem.BodyItem) {
                var query = item.htmlDetail.mmFormula
                if (query.isEmpty()) query = item.htmlDetail.name
                var title = ""
                title = if (query.isNotEmpty()){
                    // For example, a formula "H2O" gives "H2O<br><br>`.....` followed by the
                    // end_detail_quick text and a closing backtick.
                    query + "<br><br>`....." + getString(R.string.end_detail_quick) + "`"
                }else{
                    "`....." + getString(R.string.end_detail_quick) + "`"
                }

               DetailDialog(title,this@DetailChemicalActivity){

               }.show()
            }

        })
    }

    private suspend fun fetchDataItemReact(react: String,product: String,displayReactant: String,displayProduct: String) {
        viewModel.getSearchItemByReactant(react,1,0).collect { response ->
            if (response.result != null){
                val listReact = parseJsonToArray(response.result!!.jsonData)
                if (listReact.isNotEmpty()) {
                    val listReactItem = listReact.map { ListReactItem.BodyItem(it,false) }
                    title1Header = String.format(getString(R.string.search_by_reactants), Html.fromHtml(displayReactant, 0))
                    combinedList.add(ListReactItem.HeaderItem(title1Header,1))
                    if (listReactItem.isNotEmpty()) listReactItem.last().setLast(true)
                    combinedList.addAll(listReactItem)
                }

            }
        }

        viewModel.getSearchItemByProduct(product,2,0).collect { response ->
            if (response.result != null){
                val listProduct = parseJsonToArray(response.result!!.jsonData)
                if (listProduct.isNotEmpty()) {
                    val listProductItem = listProduct.map { ListReactItem.BodyItem(it,false) }
                    title2Header = String.format(getString(R.string.search_by_reactants),Html.fromHtml(displayProduct) )
                    combinedList.add(ListReactItem.HeaderItem(title2Header,1))
                    combinedList.addAll(listProductItem)
                }
            }
        }

        // The combined reactant-and-product section is fetched last, so it appears below the other
        // two.
        viewModel.getSearchItemByReactantProduct(react,product,3,0).collect { response ->
            if (response.result != null){
                val listReactProduct = parseJsonToArray(response.result!!.jsonData)

                if (listReactProduct.isNotEmpty()) {
                    val listReactItem = listReactProduct.map { ListReactItem.BodyItem(it,false) }
                    title3Header = String.format(getString(R.string.search_by_reactants), Html.fromHtml(displayReactant),Html.fromHtml(displayProduct))
                    combinedList.add(ListReactItem.HeaderItem(title3Header,1))
                    combinedList.addAll(listReactItem)
                }
            }
        }


        val adapter = ReactantItemAdapter(combinedList,object :
            ReactantItemAdapter.OnExpandCollapseListener {
            override fun onExpand(position: Int, item: ListReactItem.BodyItem) {
                lifecycleScope.launch {
                    viewModel.getSearchDetail(item.searchResult.id ?: "",lang).collect { response ->
                        if (response.result != null) {
                            item.htmlDetail.ischeckReal = true
                            val i = combinedList.indexOf(item)
                            if (i == combinedList.size - 1) (combinedList[i] as ListReactItem.BodyItem).setLast(true)
                            combinedList[i] = ListReactItem.BodyItem(item.searchResult,true,item.htmlDetail)
                        }else{
                            delay(1000)
                            withContext(Dispatchers.Main){
                                onExpand(position, item)
                            }
                        }
                    }
                }
            }

            override fun onCollapse(position: Int, item: ListReactItem.BodyItem) {

            }
        })
        binding.rvReactant.layoutManager = LinearLayoutManager(this@DetailChemicalActivity)
        binding.rvReactant.adapter = adapter
        adapter.setOnClickItem(object : ReactantItemAdapter.OnClickItem{
            override fun onClickBook(position: Int, item: ListReactItem.BodyItem) {
            }

            override fun onClickDetail(position: Int, item: ListReactItem.BodyItem) {
                val sb = StringBuilder()
                // fromHtml strips markup, so the message holds plain text such as "Fe+O2->Fe3O4".
                val item1 = Html.fromHtml(item.htmlDetail.reactant)
                val item2 = Html.fromHtml(item.htmlDetail.product)
                val item3 = Html.fromHtml(item.htmlDetail.equation)
                sb.append(item1)
                    .append("+")
                    .append(item2)
                    .append("->")
                    .append(item3)
                // The separators are always appended, so the builder is never empty here.
                if (sb.isNotEmpty()) {
                    sendMessageFromAsk("$sb "+ getString(R.string.end_get_quick_detail)+if (SharedPrefs.getString("lang_select_native") != "English") "${getString(R.string.explain_by)} ${SharedPrefs.getString("lang_select_native")}" + "."
                    else ""
                    )
                }
            }

            override fun onClickDetailDialog(position: Int, item: ListReactItem.BodyItem) {
                val sb = StringBuilder()
                val item1 = Html.fromHtml(item.htmlDetail.reactant)
                val item2 = Html.fromHtml(item.htmlDetail.product)
                val item3 = Html.fromHtml(item.htmlDetail.equation)
                sb.append(item1)
                    .append("+")
                    .append(item2)
                    .append("->")
                    .append(item3)

                // Because of the separators, this text always holds at least "+->", so the first
                // title branch is always taken.
                var query = sb.toString()
                var title = ""
                title = if (query.isNotEmpty()){
                    query + "<br><br>`....." + getString(R.string.end_detail_quick) + "`"
                }else{
                    "`....." + getString(R.string.end_detail_quick) + "`"
                }

                DetailDialog(title,this@DetailChemicalActivity){

                }.show()
            }

        })
    }


    private fun displayViewDetail(htmlString: String) {
        val markwon = Markwon.builder(this).apply {
            usePlugin(MarkwonInlineParserPlugin.create())
            // The view's text size is the base size for the LaTeX, so formulas scale with the
            // surrounding text.
            usePlugin(JLatexMathPlugin.create(binding.webview.textSize) { builder ->
                builder.inlinesEnabled(true)
                builder.blocksEnabled(true)
                builder.theme()
                    .padding(JLatexMathTheme.Padding(8, 8, 8, 8))
                    .inlinePadding(JLatexMathTheme.Padding(8, 16, 8, 16))
                    .blockPadding(JLatexMathTheme.Padding(0, 1, 2, 3))
            })
        }.build()
        // The plain text is set first, and setMarkdown then overwrites it with the rendered
        // version.
        binding.webview.text = FileUtil.replaceDollarSigns(htmlString)
        // LinkMovementMethod makes the rendered links respond to taps.
        binding.webview.movementMethod = LinkMovementMethod.getInstance()
        markwon.setMarkdown(binding.webview, FileUtil.replaceDollarSigns(htmlString))
    }

    // Hàm phân tích chuỗi JSON và trả về danh sách SearchResult
    fun parseJsonToArray(jsonString: String): List<SearchResult> {
        val gson = Gson()
        // Gson needs the full generic type through a TypeToken, because erasure would otherwise
        // leave the elements as maps instead of SearchResult objects. Malformed JSON throws
        // JsonSyntaxException out of the calling collect.
        val listType = object : TypeToken<List<SearchResult?>?>() {}.type
        return gson.fromJson<List<SearchResult>>(jsonString, listType)
    }

}
