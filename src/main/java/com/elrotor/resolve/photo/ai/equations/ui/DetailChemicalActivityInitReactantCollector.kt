package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the init-reactant responses and ignores every value.
 */
object DetailChemicalActivityInitReactantCollector : FlowCollector<HostResponse<String>> {
    override suspend fun emit(response: HostResponse<String>) {
        // Nothing to do
    }
}
