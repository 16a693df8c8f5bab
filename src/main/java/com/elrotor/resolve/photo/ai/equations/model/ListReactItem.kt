/*
 * A list row is either a titled header or a search-result body.
 */
package com.elrotor.resolve.photo.ai.equations.model

sealed class ListReactItem {
    data class HeaderItem(val title: String, val type: Int) : ListReactItem()
    /**
     * isLast can change, and it still counts in equals and hashCode.
     */
    data class BodyItem(val searchResult: SearchResult, var isLast: Boolean) : ListReactItem()
}
