/*
 * Suspending contract for loading the person's home data and the list of their assignments, each
 * returned inside a Result that carries success or failure.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.repository

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordHome
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPersonAssignment

interface SingleEmployeeRecordPersonDataRepository {

    suspend fun fetchHome(): Result<SingleEmployeeRecordHome>

    suspend fun fetchAssignments(): Result<List<SingleEmployeeRecordPersonAssignment>>
}
