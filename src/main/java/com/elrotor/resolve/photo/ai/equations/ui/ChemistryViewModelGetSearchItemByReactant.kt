/*
 * Runs the reactant search request each time the returned cold Flow is collected and emits at most
 * one HostResponse.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun getSearchItemByReactant(reactantIds: String,type: Int,offset: Int): Flow<HostResponse<ReactantItem>> = flow{
    safeApiCall { EquationsApiServer.apiService.getSearchItemByReactant(reactantIds,type,offset) }
        .onSuccess {
            // Only a 2xx status emits; a non-2xx status or a failure is just logged, so the
            // collector sees the flow finish empty.
            if (it.raw().isSuccessful){
                emit(it.body()!!)
            }else{
                Log.e("Response: ", "${it.errorBody()}")
            }
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
}
