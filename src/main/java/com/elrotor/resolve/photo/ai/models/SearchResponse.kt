/*
 * Holds one page of equation results with its limit, offset and result count.
 */
package com.elrotor.resolve.photo.ai.models

data class SearchResponse(
    val limit: Int,
    val offset: Int,
    val resultCount: Int,
    val searchResults: List<EquationsResult>
)
