/*
 * Looks up items by product ids, a type code and a paging offset through safeApiCall, emitting the
 * body to the collector only for a successful status.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getSearchItemByProduct(
    productIds: String,
    type: Int,
    offset: Int,
    collector: FlowCollector<HostResponse<ReactantItem>>,
) {
    val result = safeApiCall { getSearchItemByProductResult(productIds, type, offset) }
    result
        .onSuccess {
            if (it.isSuccessful) {
                // A failed request or an error status emits nothing and only logs.
                collector.emit(it.body()!!)
            } else {
                Log.e("Response: ", "${it.errorBody()}")
            }
        }
        .onFailure {
            Log.e("Exception: ", "${it.message}")
        }
}
