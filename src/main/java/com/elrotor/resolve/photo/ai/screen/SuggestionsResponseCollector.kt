/*
 * Chooses the suggestion list for one query and shows it in the dropdown. JSON already in the
 * response is parsed directly. Otherwise, web autocomplete results are saved under the query and
 * their labels are used.
 */
package com.elrotor.resolve.photo.ai.screen

import com.elrotor.resolve.photo.ai.equations.model.AutoUrlData
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.SingleChemistry
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import kotlinx.coroutines.flow.FlowCollector

class SuggestionsResponseCollector(
    private val activity: HomeActivity,
    private val query: String
) : FlowCollector<HostResponse<SingleChemistry>> {

    override suspend fun emit(hostResponse: HostResponse<SingleChemistry>) {
        val suggestions: List<String> = when {
            hostResponse.result?.dataJson != null ->
                activity.parseJsonToList(hostResponse.result.dataJson!!)

            else -> {
                // No cached suggestions: fetch them from the web and store them for next time
                var resultWebList: List<String> = emptyList()
                activity.viewModel.getAutocompleteWeb(query)
                    .collect { children: List<AutoUrlData> ->
                        if (children.isEmpty()) return@collect
                        // The save flow is collected only to run it, and its response is ignored.
                        // Saving finishes before the labels are taken.
                        activity.viewModel.saveAutocomplete(SubRequest(query, activity.gson.toJson(children), null))
                            .collect(object : FlowCollector<HostResponse<String>> {
                                override suspend fun emit(response: HostResponse<String>) {}
                            })
                        resultWebList = children.map { it.label }
                    }
                resultWebList
            }
        }

        activity.setupSuggestionDropdown(suggestions)
    }
}
