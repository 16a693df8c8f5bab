/*
 * Turns search-box edits into a stream of queries, dropping empty strings and back-to-back
 * repeats, and for each query fetches suggestions by its normalized key and passes the raw query
 * to setListenerSelectedItem.
 */
package com.elrotor.resolve.photo.ai.screen

import com.elrotor.resolve.photo.ai.equations.ui.JsoupUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeActivity.observeSearchText() {
        textChangesToFlow(edt_search!!)
            .filter { it.isNotEmpty() }.distinctUntilChanged()
            .collect(object : FlowCollector<String> {
                // Queries are handled one at a time, each finishing before the next is collected.
                override suspend fun emit(query: String) {
                    val keyNormalized = JsoupUtils.normalizeKey(query)
                    fetchSuggestionsFromServer(keyNormalized)
                    setListenerSelectedItem(query)
                }
            })
}
