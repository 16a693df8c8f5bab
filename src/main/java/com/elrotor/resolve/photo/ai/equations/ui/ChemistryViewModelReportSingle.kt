/*
 * Sends a report for the given product ids and language each time the returned Flow is collected,
 * emitting one HostResponse on success.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun reportSingle(productIds: String,lang: String): Flow<HostResponse<String>> = flow{
    safeApiCall { EquationsApiServer.apiService.reportSingle(productIds,lang) }
        .onSuccess {
            if (it.raw().isSuccessful){
                emit(it.body()!!)
            }else{
                Log.e("Response: ", "${it.errorBody()}")
            }
        }.onFailure {
            // A failure from safeApiCall logs its message and ends the flow without emitting.
            Log.e("Exception: ", it.message.toString())
        }
}
