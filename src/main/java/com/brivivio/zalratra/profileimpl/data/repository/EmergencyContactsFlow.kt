/*
 * Maps a stream of optional user profiles to their emergency contact lists; each collect
 * re-collects the upstream flow through an EmergencyContactsFlowCollector, so every profile
 * emission yields exactly one list.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmergencyContactsFlow(
    private val flow: Flow<UserProfile?>,
) : Flow<List<EmergencyContact>> {
    override suspend fun collect(collector: FlowCollector<List<EmergencyContact>>) {
        return flow
            .collect(EmergencyContactsFlowCollector(collector))
    }
}
