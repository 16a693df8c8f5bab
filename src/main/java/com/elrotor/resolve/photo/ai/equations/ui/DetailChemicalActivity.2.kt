package com.elrotor.resolve.photo.ai.equations.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.databinding.ActivityDetailChemicalBinding
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.HtmlData
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.elrotor.resolve.photo.ai.equations.model.SingleChemistry
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DetailChemicalActivity : BaseActivity() {

    private lateinit var binding: ActivityDetailChemicalBinding
    private lateinit var viewModel: ChemistryViewModel
    private var query = ""

    var productIdsOfSelected = ""
    var htmlData: HtmlData? = null
    private var lang = ""
    private lateinit var searchResult: ArrayList<SearchResult>

    private fun loadReportSingle(productIds: String) {
        lifecycleScope.launch {
            viewModel.reportSingle(productIds, lang).collect(ReportSingleCollector())
        }
    }

    inner class ReportSingleCollector : FlowCollector<HostResponse<String>> {
        override suspend fun emit(value: HostResponse<String>) {
            // Success means this exact message only. Any other text, or none, shows the failure
            // toast.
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

    private fun loadReportReactant(query: String) {
        // Unlike loadReportSingle, collection runs only while the activity is resumed, so the
        // toast never appears over a stopped screen.
        lifecycleScope.launchWhenResumed {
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

    /**
     * A TypeToken subclass keeps the List<SearchResult> element type for Gson, which a plain List
     * class would lose to erasure.
     */
    class ParseJsonToArrayListType : TypeToken<List<SearchResult>>()

    inner class InitSingleCollector(private val coroutineScope: CoroutineScope) :
        FlowCollector<HostResponse<SingleChemistry>> {
        override suspend fun emit(value: HostResponse<SingleChemistry>) {
            // This is a plain let, not ?.let, so it also runs when the ids are null. The else
            // branch handles that case.
            value.result?.productIds.let {
                if (it != null) {
                    handleSearchDetail(it)
                    hideLoading()
                    fetchDataItem(it)
                    loadReportSingle(it)
                } else {
                    // No product ids from the host: fall back to parsing the page
                    htmlData = JsoupUtils.getHtmlData(query)
                    if (htmlData == null) {
                        // If the page cannot be parsed, show the empty state instead of the
                        // content.
                        binding.bgEmpty.visibility = View.VISIBLE
                        binding.nestedScrollView.visibility = View.GONE
                        hideLoading()
                    } else {
                        // Null ids become empty, which skips the saves and loads below.
                        val productIds = htmlData?.productIds ?: ""
                        if (productIds.isNotEmpty()) {
                            val saveAsync = coroutineScope.async {
                                saveDetailJob(
                                    this@DetailChemicalActivity,
                                    productIds
                                )
                            }
                            val saveSearchResultJob = coroutineScope.async {
                                saveAutocompleteJob(
                                    this@DetailChemicalActivity,
                                    productIds
                                )
                            }
                            // Both saves were started before either wait, so they run together.
                            // The report and detail steps below wait for both to finish. join does
                            // not rethrow a failure of the detail save, but await does rethrow one
                            // from the autocomplete save.
                            saveAsync.join()
                            saveSearchResultJob.await()
                            loadReportSingle(productIds)
                            handleSearchDetail(productIds)
                            hideLoading()
                            fetchDataItem(productIds)
                        }
                    }
                }
            }
        }
    }

}
