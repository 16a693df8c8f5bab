/*
 * Uses the same flow-builder pattern for reactant requests: the call runs inside safeApiCall, and
 * only a successful HTTP response reaches the collector as an emitted body.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.saveReactant(req: ReactRequest) {
    safeApiCall {
        EquationsApiServer.apiService.saveReactant(req)
    }.onSuccess {
        if (it.raw().isSuccessful) {
            emit(it.body()!!)
        } else {
            Log.e("Response: ", it.errorBody().toString())
        }
    }
        .onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}
