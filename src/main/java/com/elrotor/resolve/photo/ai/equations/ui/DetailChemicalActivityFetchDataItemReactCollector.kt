/*
 * Builds the same type-2 products section as the query-based collector. Here the header title
 * comes from detailProduct, not from the activity's query. Rows are appended to combinedList after
 * the header, and only the final row is flagged isLast. A null result or empty parse leaves the
 * list unchanged.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.text.Html
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import kotlinx.coroutines.flow.FlowCollector

class DetailChemicalActivityFetchDataItemReactCollector(
    private val activity: DetailChemicalActivity,
    private val detailProduct: String
) : FlowCollector<HostResponse<ReactantItem>> {
    override suspend fun emit(response: HostResponse<ReactantItem>) {
        val result = response.result
        result?.let { product ->
            val products = activity.parseJsonToArray(product.jsonData)
            if (products.isNotEmpty()) {
                val productItems = products.map { ListReactItem.BodyItem(it, false) }
                // Html.fromHtml with flag 0 (legacy mode) parses the markup, so a value like
                // "H<sub>2</sub>O" shows in the title as the text "H2O".
                activity.productsTitle = activity.getString(R.string.search_by_products).format(Html.fromHtml(detailProduct,0))
                activity.combinedList.add(ListReactItem.HeaderItem(activity.productsTitle,2))
                if (productItems.isNotEmpty()) {
                    productItems.last().isLast = true
                }
                activity.combinedList.addAll(productItems)
            }
        }
    }
}
