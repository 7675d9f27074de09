/*
 * Reads the employee record from each incoming profile and forwards it to the wrapped collector.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

class EmployeeRecordFlowCollector(
    private val collector: FlowCollector<EmployeeRecord?>,
) : FlowCollector<UserProfile?> {
    override suspend fun emit(value: UserProfile?) {
        // A null profile or personal section still emits, sending null downstream.
        value?.personal?.employeeRecord
            .let { collector.emit(it) }
    }
}
