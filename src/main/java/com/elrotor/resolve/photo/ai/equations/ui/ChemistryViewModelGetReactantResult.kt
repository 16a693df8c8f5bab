/*
 * Issues the reactant search request on the shared EquationsApiServer service and returns the raw
 * Retrofit Response, leaving status checks and body handling to getReactant.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.Reactant
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import retrofit2.Response

internal suspend fun getReactantResult(
    input: String,
    lang: String,
): Response<HostResponse<Reactant>> {
    return EquationsApiServer.apiService.getSearchReactant(input, lang)
}
