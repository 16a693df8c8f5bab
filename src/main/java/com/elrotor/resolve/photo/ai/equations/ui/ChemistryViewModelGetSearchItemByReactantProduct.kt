/*
 * Runs the reactant-and-product search each time the returned cold Flow is collected, passing both
 * id strings, type and offset through unchanged, and emits at most one HostResponse.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getSearchItemByReactantProduct(reactantIds: String,productIds: String,type: Int,offset: Int): Flow<HostResponse<ReactantItem>> = flow{
    safeApiCall { EquationsApiServer.apiService.getSearchItemByReactantProduct(reactantIds,productIds,type,offset) }
        .onSuccess {
            if (it.raw().isSuccessful){
                // The body is asserted non-null, so a 2xx reply with no body throws out of the
                // flow instead of emitting.
                emit(it.body()!!)
            }else{
                Log.e("Response: ", "${it.errorBody()}")
            }
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}
