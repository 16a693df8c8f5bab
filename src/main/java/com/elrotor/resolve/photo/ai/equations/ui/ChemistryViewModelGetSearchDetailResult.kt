/*
 * Sends the product detail request through the shared EquationsApiServer service and returns the
 * unchecked Retrofit Response for getSearchDetail to inspect.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ProductDetail
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import retrofit2.Response

internal suspend fun getSearchDetailResult(
    productIds: String,
    language: String,
): Response<HostResponse<ProductDetail>> {
    return EquationsApiServer.apiService.getSearchDetail(productIds, language)
}
