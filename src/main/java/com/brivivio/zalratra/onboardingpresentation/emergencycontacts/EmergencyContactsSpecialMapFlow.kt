/*
 * Wraps an upstream contact-list flow so that collecting it sends every emission through
 * EmergencyContactsSpecialMapCollector, which applies the view model's draft conversion. Nothing
 * runs until collect is called.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmergencyContactsSpecialMapFlow(private val thisUnsafeTransform: Flow<List<EmergencyContactsTask.Contact>>, private val model: EmergencyContactsViewModel) : Flow<List<EmergencyContactsTask.Contact>> {

    public override suspend fun collect(collector: FlowCollector<List<EmergencyContactsTask.Contact>>) {
        // Each collect call starts a new upstream collection with its own wrapper collector.
        thisUnsafeTransform.collect(EmergencyContactsSpecialMapCollector(collector, model))
    }
}
