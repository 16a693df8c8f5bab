/*
 * Collects Reactant responses and ignores them, so collecting with it only runs the upstream flow
 * to completion.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.Reactant
import kotlinx.coroutines.flow.FlowCollector

object DetailChemicalActivityInitReactantCollector : FlowCollector<HostResponse<Reactant>> {
    override suspend fun emit(response: HostResponse<Reactant>) {
        // Nothing to do
    }
}
