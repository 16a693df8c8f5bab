/*
 * Extension used inside a flow builder: it posts the detail request through safeApiCall and emits
 * the parsed body to the collector when the HTTP response succeeds.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.DetailRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.saveDetail(req: DetailRequest) {
    safeApiCall {
        EquationsApiServer.apiService.saveDetail(req)
    }.onSuccess {
        if (it.raw().isSuccessful) {
            emit(it.body()!!)
        } else {
            // A non-2xx response emits nothing; only the error body is logged.
            Log.e("Response: ", it.errorBody().toString())
        }
    }.onFailure {
        Log.e("Exception: ", it.message.toString())
    }
}
