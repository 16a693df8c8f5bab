/*
 * Declares the Retrofit GET endpoints for compound autocomplete and reaction search; each returns
 * a raw Response so callers can check the HTTP status before reading the Gson-parsed body.
 */
package com.elrotor.resolve.photo.ai.equations.service

import com.elrotor.resolve.photo.ai.equations.model.AutoUrlData
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemWeb
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EquationsServiceWeb {

    @GET("autocomplete") // API URL
    suspend fun getAutocompleteWeb(
        @Query("q") queryString: String,
        @Query("p") limit: Int,
    ): Response<List<AutoUrlData>>

    @GET("api/search-reactions-by-compound-ids") // API URL
    suspend fun getReactionsIds(
        @Query("reactantIds") reactantIds: String? = null,
        @Query("productIds") productIds: String? = null,
        @Query("offset") offset: Int,
    ): Response<ReactantItemWeb>

}
