/*
 * Fetches reaction ids for the given reactant and product ids at an offset, emitting the body on a
 * 2xx status and otherwise logging the error body.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiWebUrl
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getReactionsIds(
    reactantIds: String,
    productIds: String,
    offset: Int,
    collector: FlowCollector<Any>,
) {
    // Called without safeApiCall, so exceptions propagate to the collector's coroutine.
    val reactions = EquationsApiWebUrl.apiService.getReactionsIds(reactantIds, productIds, offset)
    if (reactions.isSuccessful) {
        collector.emit(reactions.body()!!)
    } else {
        Log.e("Response: ", "${reactions.errorBody()}")
    }
}
