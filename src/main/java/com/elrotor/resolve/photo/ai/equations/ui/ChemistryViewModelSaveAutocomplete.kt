/*
 * Sends an autocomplete SubRequest either as its own cold Flow or by emitting into a flow the
 * caller is already building; both emit the body only on a 2xx status and just log errors.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

fun saveAutocomplete(req: SubRequest): Flow<HostResponse<String>> = flow{
    safeApiCall { EquationsApiServer.apiService.saveAutocomplete(req) }
        .onSuccess {
            if (it.raw().isSuccessful){
                emit(it.body()!!)
            }else{
                Log.e("Response: ", "${it.errorBody()}")
            }
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}

/**
 * Emits into the caller's collector, so after an error the enclosing flow simply goes on without
 * an added item.
 */
suspend fun FlowCollector<Any>.saveAutocomplete(req: SubRequest) {
    safeApiCall {
        EquationsApiServer.apiService.saveAutocomplete(req)
    }.onSuccess {
        if (it.raw().isSuccessful) {
            emit(it.body()!!)
        } else {
            Log.e("Response: ", it.errorBody().toString())
        }
    }.onFailure {
        Log.e("Exception: ", it.message.toString())
    }
}
