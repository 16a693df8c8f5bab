/*
 * Sends the input and language as a reactant report when the returned Flow is collected and emits
 * the server's HostResponse once on success.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun reportReactant(input: String,lang: String): Flow<HostResponse<String>> = flow{
    safeApiCall { EquationsApiServer.apiService.reportReactant(input,lang) }
        .onSuccess {
            if (it.raw().isSuccessful){
                emit(it.body()!!)
            }else{
                // Error replies are only logged, and nothing is emitted.
                Log.e("Response: ", "${it.errorBody()}")
            }
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}
