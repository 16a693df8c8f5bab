/*
 * Turns a product search response into rows appended to the activity's combinedList. The JSON is
 * parsed into results. When there is at least one, it adds a type-2 header titled from the current
 * query, then all rows, with only the last row marked isLast. A null result or an empty array adds
 * nothing.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import kotlinx.coroutines.flow.FlowCollector

class DetailChemicalActivityFetchDataItemCollector(
    private val activity: DetailChemicalActivity
) : FlowCollector<HostResponse<ReactantItem>> {
    override suspend fun emit(response: HostResponse<ReactantItem>) {
        val result = response.result
        result?.let { product ->
            val products = activity.parseJsonToArray(product.jsonData)
            if (products.isNotEmpty()) {
                val productItems = products.map { ListReactItem.BodyItem(it, false) }
                // productsTitle is kept on the activity because the adapter listeners read it
                // later as the title bar for type 2.
                activity.productsTitle = activity.getString(R.string.search_by_products).format(activity.query)
                activity.combinedList.add(ListReactItem.HeaderItem(activity.productsTitle,2))
                if (productItems.isNotEmpty()) {
                    productItems.last().isLast = true
                }
                activity.combinedList.addAll(productItems)
            }
        }
    }
}
