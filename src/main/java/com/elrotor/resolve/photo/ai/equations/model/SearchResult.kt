/*
 * One search result, holding an equation string in plain and bold forms plus an integer frequency.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class SearchResult(
    val equationStr: String,
    val equationStrBold: String,
    val frequency: Int
)
