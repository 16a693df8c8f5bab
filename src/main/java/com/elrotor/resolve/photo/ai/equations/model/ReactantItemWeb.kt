/*
 * Holds a list of search results alongside integer limit, offset and result count values.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class ReactantItemWeb(
    val limit: Int,
    val offset: Int,
    val resultCount: Int,
    val searchResults: List<SearchResult>
)
