/*
 * Adds the combined reactants-and-products section, a type-3 header followed by the parsed rows,
 * to combinedList. The header title is built from both the reactant and the product HTML strings.
 * It is stored as reactantsProductsTitle, which the type-3 branch of the react adapter listener
 * later uses as the title bar.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.text.Html
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import kotlinx.coroutines.flow.FlowCollector

class DetailChemicalActivityFetchDataItemReactCollector2(
    private val activity: DetailChemicalActivity,
    private val detailReactant: String,
    private val detailProduct: String
) : FlowCollector<HostResponse<ReactantItem>> {
    override suspend fun emit(response: HostResponse<ReactantItem>) {
        val result = response.result
        result?.let { product ->
            val products = activity.parseJsonToArray(product.jsonData)
            if (products.isNotEmpty()) {
                val productItems = products.map { ListReactItem.BodyItem(it, false) }
                // Both strings are rendered from HTML before formatting, and they are passed
                // reactant first, then product.
                activity.reactantsProductsTitle = activity.getString(R.string.search_by_reactants_products).format(Html.fromHtml(detailReactant,0),
                    Html.fromHtml(detailProduct,0))
                // Header type 3 is the value that makes the listener send both id extras.
                activity.combinedList.add(ListReactItem.HeaderItem(activity.reactantsProductsTitle,3))
                if (productItems.isNotEmpty()) {
                    productItems.last().isLast = true
                }
                activity.combinedList.addAll(productItems)
            }
        }
    }
}
