/*
 * Pulls the emergency contacts out of each incoming profile and hands them to the wrapped
 * collector.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

class EmergencyContactsFlowCollector(
    private val collector: FlowCollector<List<EmergencyContact>>,
) : FlowCollector<UserProfile?> {
    override suspend fun emit(value: UserProfile?) {
        // A null profile, null personal section or null list all become an empty list, so
        // downstream never receives null.
        value
            ?.personal
            ?.emergencyContacts
            .orEmpty()
            .let { collector.emit(it) }
    }
}
