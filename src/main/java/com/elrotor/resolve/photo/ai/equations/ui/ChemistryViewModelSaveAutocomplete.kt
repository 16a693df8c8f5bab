package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing is sent until collected, and each collection sends req again. Only a successful reply is
 * emitted; otherwise the flow completes empty after logging.
 */
fun saveAutocomplete(req: SubRequest): Flow<HostResponse<String>> = flow{
    safeApiCall { EquationsApiServer.apiService.saveAutocomplete(req) }
        .onSuccess {
            if (it.a.isSuccessful){
                emit(it.b!!)
            }else{
                Log.e("Response: ", "${it.c}")
            }
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}
