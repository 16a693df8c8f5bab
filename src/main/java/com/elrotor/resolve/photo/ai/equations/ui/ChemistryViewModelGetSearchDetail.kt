/*
 * Fetches product detail for the given product ids and language via safeApiCall and emits the body
 * to the collector on a successful status; error statuses and failures are only logged, so the
 * collector then gets no value.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ProductDetail
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getSearchDetail(
    productIds: String,
    language: String,
    collector: FlowCollector<HostResponse<ProductDetail>>,
) {
    val result = safeApiCall { getSearchDetailResult(productIds, language) }
    result
        .onSuccess {
            if (it.isSuccessful) {
                collector.emit(it.body()!!)
            } else {
                Log.e("Response: ", "${it.errorBody()}")
            }
        }
        .onFailure {
            Log.e("Exception: ", "${it.message}")
        }
}
