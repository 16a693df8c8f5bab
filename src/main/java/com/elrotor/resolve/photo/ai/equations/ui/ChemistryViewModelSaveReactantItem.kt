/*
 * Posts a reactant item request, emits the body to the collector on HTTP success and otherwise
 * logs the error body.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.saveReactantItem(req: ReactantItemRequest) {
    // This call is not wrapped in safeApiCall, so any exception it throws propagates to the flow
    // collector.
    val response = EquationsApiServer.apiService.saveReactantItem(req)
    if (response.raw().isSuccessful) {
        emit(response.body()!!)
    } else {
        Log.e("Response: ", response.errorBody().toString())
    }
}
