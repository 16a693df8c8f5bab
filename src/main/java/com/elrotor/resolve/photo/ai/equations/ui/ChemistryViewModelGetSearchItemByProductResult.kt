/*
 * Passes product ids, type and offset unchanged to the EquationsApiServer service and returns the
 * raw Retrofit Response; getSearchItemByProduct checks the status and reads the body.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ReactantItem
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import retrofit2.Response

internal suspend fun getSearchItemByProductResult(
    productIds: String,
    type: Int,
    offset: Int,
): Response<HostResponse<ReactantItem>> {
    return EquationsApiServer.apiService.getSearchItemByProduct(productIds, type, offset)
}
