/*
 * Loads one person's record from the API, using the company and person ids held by the injected
 * identity, and maps it to the domain model with the image base URL. fetchHome wraps that person
 * in a home model with default sections, and apiCall turns the work into a Result. Each successful
 * person fetch also stores that person's assignments in memory. fetchAssignments answers from that
 * store and calls the API only while it is still empty.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.toDomain
import com.brivivio.zalratra.singleemployeerecordimpl.data.remote.SingleEmployeeRecordApi
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordHome
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPerson
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordPersonAssignment
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordPersonDataRepository

class SingleEmployeeRecordPersonDataRepositoryImpl(
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val identity: SingleEmployeeRecordIdentity,
    private val api: SingleEmployeeRecordApi
) : SingleEmployeeRecordPersonDataRepository {

    /**
     * Read once at construction, so a later change of the selected environment is not seen by this
     * instance.
     */
    private val imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl()

    /**
     * Null until the first successful person fetch. After that it is replaced on every fetch and
     * never reset to null.
     */
    private var assignments: List<SingleEmployeeRecordPersonAssignment>? = null

    override suspend fun fetchHome(): Result<SingleEmployeeRecordHome> {
        return apiCall {
            val person = fetchPersonData()
            SingleEmployeeRecordHome(
                person = person,
                sections = SingleEmployeeRecordSections()
            )
        }
    }

    private suspend fun fetchPersonData(): SingleEmployeeRecordPerson {
        val companyId = identity.companyId
        val personId = identity.personId
        val person = api.fetchPerson(
            companyId = companyId,
            personId = personId
        )
        return person.toDomain(imageBaseUrl).also {
            assignments = it.assignments
        }
    }

    /**
     * Only null triggers a fetch, so a cached empty list is returned as a success without asking
     * the API again.
     */
    override suspend fun fetchAssignments(): Result<List<SingleEmployeeRecordPersonAssignment>> {
        // Assignments cached by the last person fetch are reused when present
        return assignments?.let { Result.success(it) } ?: apiCall { fetchPersonData().assignments }
    }
}
