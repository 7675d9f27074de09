/*
 * Exposes the employee record as a Flow, so collectors can receive each emitted record rather than
 * one value.
 */
package com.brivivio.zalratra.profile.domain

import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import kotlinx.coroutines.flow.Flow

interface GetEmployeeRecordUseCase {
    fun getEmployeeRecord(): Flow<EmployeeRecord>
}
