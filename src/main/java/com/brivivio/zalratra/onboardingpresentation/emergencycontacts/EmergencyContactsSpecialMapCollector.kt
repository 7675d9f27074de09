/*
 * Forwards each contact list from upstream to the downstream collector after converting it with
 * the view model's toDraftContacts.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask

import kotlinx.coroutines.flow.FlowCollector

class EmergencyContactsSpecialMapCollector(private val collector: FlowCollector<List<EmergencyContactsTask.Contact>>, private val model: EmergencyContactsViewModel) : FlowCollector<List<EmergencyContactsTask.Contact>> {

    override suspend fun emit(value: List<EmergencyContactsTask.Contact>) {
        // Suspends until the downstream collector has handled the converted list, so upstream
        // waits on it.
        collector.emit(model.toDraftContacts(value))
    }
}
