package com.elrotor.resolve.photo.ai.equations.ui

import android.view.View
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.databinding.ActivityDetailChemicalBinding
import com.elrotor.resolve.photo.ai.equations.model.DetailRequest
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.HtmlData
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest
import com.elrotor.resolve.photo.ai.equations.model.Reactant
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import app.di.AppPrefs

@AndroidEntryPoint
class DetailChemicalActivity : BaseActivity<ActivityDetailChemicalBinding>() {
    override val layoutResource: Int
        get() = R.layout.activity_detail_chemical

    private lateinit var binding: ActivityDetailChemicalBinding
    private lateinit var viewModel: ChemistryViewModel

    private var lang = ""
    private var query = ""
    private var idObject = ""
    private var promptGetDetailChat = ""
    private var htmlData: HtmlData? = null

    /**
     * The chat request uses the native-language preference, while the save uses the lang field; a
     * reply with a null message is never saved.
     */
    private suspend fun CoroutineScope.saveDetailJob(resultIds: String) {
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
        viewModel.saveAutocomplete(SubRequest(query, null, resultIds)).collect {}
    }

    private fun hideLoading() {
        binding.loading.root.visibility = View.GONE
    }

    private suspend fun fetchDataItemReact(
        reactantIds: String,
        productIds: String,
        detailReactant: String,
        detailProduct: String
    ) {
        fetchDataItem(reactantIds, productIds, detailReactant, detailProduct)
    }

    private fun loadReportReactant(query: String) {
        // Stored so that later saves reuse the same query.
        this.query = query
        binding.tvQueryReport.text = ShareReactant.showTextReport(query)
    }


    private fun handleSearchDetailReact(result: String) {
        val formattedHtml = JsoupUtils.formatHtmlAsXml(result)
        binding.apply {
            tvResultDetail.text = formatHtmlAsHtml(formattedHtml)
            bgEmpty.visibility = View.GONE
            nestedScrollView.visibility = View.VISIBLE
        }
    }


    /* ======================== Helper ======================== */

    // Shows the stored reactant detail; otherwise scrapes the page and asks the chat AI for it.
    fun FlowCollector<HostResponse<Reactant>>.toSearchDetailResponse(
        encodeQuery: String,
        scope: CoroutineScope
    ): FlowCollector<HostResponse<Reactant>> {
        // The returned collector handles each value itself and never forwards it to the receiver
        // collector.
        return object : FlowCollector<HostResponse<Reactant>> {
            override suspend fun emit(value: HostResponse<Reactant>) {
                // A stored result is shown directly and the method returns, so no page is scraped
                // and the chat AI is not asked.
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

                // Kept in the field as well; a null result falls through to the empty-state branch
                // below.
                htmlData = JsoupUtils.getHtmlData(encodeQuery)
                htmlData?.let {
                    var reactantIds = it.reactantIds.orEmpty()
                    val productIds = it.productIds.orEmpty()
                    val detailReactant = it.detailReactant.orEmpty()
                    var detailProduct = it.detailProduct.orEmpty()

                    // The chat AI is asked only when both reactant and product ids were scraped;
                    // otherwise nothing is shown beyond the report text.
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
                            val messgae = result.messgae ?: return@collect
                            // The save finishes before the answer is displayed, so each message is
                            // stored before the UI moves on to the next one.
                            scope.async {
                                viewModel.saveReactant(
                                    ReactRequest(
                                        lang,
                                        messgae,
                                        JsoupUtils.removeSpaces(query),
                                        reactantIds,
                                        productIds,
                                        detailReactant,
                                        detailProduct
                                    )
                                ).collect {}
                            }.await()

                            this@DetailChemicalActivity.handleSearchDetailReact(messgae)

                            hideLoading()
                            fetchDataItemReact(
                                reactantIds,
                                productIds,
                                detailReactant,
                                detailProduct,
                            )
                        }
                    }
                } ?: kotlin.run {
                    // Nothing could be scraped, so the empty view replaces the scroll view.
                    binding.bgEmpty.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    hideLoading()
                }

                // Runs after the scrape path whether or not data was found, always with spaces
                // removed from the query.
                loadReportReactant(JsoupUtils.removeSpaces(query))
            }
        }
    }

}
