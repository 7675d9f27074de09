/*
 * Maps a stream of optional user profiles to their employee records; each collect re-collects the
 * upstream flow through an EmployeeRecordFlowCollector and emits one value per profile.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmployeeRecordFlow(
    private val flow: Flow<UserProfile?>,
) : Flow<EmployeeRecord?> {
    override suspend fun collect(collector: FlowCollector<EmployeeRecord?>) {
        return flow
            .collect(EmployeeRecordFlowCollector(collector))
    }
}
