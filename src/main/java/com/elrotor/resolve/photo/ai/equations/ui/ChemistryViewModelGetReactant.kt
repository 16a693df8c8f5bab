/*
 * Runs the reactant search through safeApiCall and emits the decoded body into the given flow
 * collector when the HTTP status is successful; otherwise it only logs, leaving the flow without a
 * value.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.Reactant
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun getReactant(
    input: String,
    lang: String,
    collector: FlowCollector<HostResponse<Reactant>>,
) {
    val result = safeApiCall { getReactantResult(input = input, lang = lang) }
    result
        .onSuccess {
            // isSuccessful means a 2xx status.
            if (it.isSuccessful) {
                collector.emit(it.body()!!)
            } else {
                Log.e("Response: ", "${it.errorBody()}")
            }
        }
        .onFailure {
            Log.e("Exception: ", "${it.message}")
        }
}
