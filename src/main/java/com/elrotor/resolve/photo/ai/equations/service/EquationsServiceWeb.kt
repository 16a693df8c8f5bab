package com.elrotor.resolve.photo.ai.equations.service

import com.elrotor.resolve.photo.ai.equations.model.AutoUrlData
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemWeb
import n5.O
import p5.f_2
import p5.t_2

interface EquationsServiceWeb {

    @f_2("autocomplete") // API URL
    suspend fun getAutocompleteWeb(
        @t_2("q") queryString: String,
        @t_2("p") limit: Int,
    ): O<List<AutoUrlData>>

    @f_2("api/search-reactions-by-compound-ids") // API URL
    suspend fun getReactionsIds(
        @t_2("reactantIds") reactantIds: String? = null,
        @t_2("productIds") productIds: String? = null,
        @t_2("offset") offset: Int,
    ): O<ReactantItemWeb>

}
