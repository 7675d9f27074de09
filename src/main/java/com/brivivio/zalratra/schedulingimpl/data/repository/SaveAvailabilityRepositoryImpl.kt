/*
 * Saves an employee's availability entry in a background coroutine and publishes the outcome on a
 * shared flow instead of returning it. Each call cancels any save still running and reads the user
 * session. It then builds one request from the session's employee and company codes plus the given
 * fields. That request is sent as an update when an id is supplied, or as a new entry otherwise.
 * Collectors of saveAvailabilityResult receive one Result per save that reaches an emit.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.schedulingimpl.data.model.EmployeeDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.AddAvailabilityDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.toData
import com.brivivio.zalratra.schedulingimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.repository.SaveAvailabilityRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

internal class SaveAvailabilityRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val schedulingApi: SchedulingApi,
    private val coroutineScope: CoroutineScope,
) : SaveAvailabilityRepository {

    /**
     * Keeps the most recently launched save so the next call can cancel it before starting
     * another.
     */
    private var saveAvailabilityJob: Job? = null
    /**
     * Default MutableSharedFlow settings mean no replay and no buffer, so a result emitted while
     * nothing collects is dropped, and emit suspends until current collectors take it.
     */
    private val _saveAvailabilityResult = MutableSharedFlow<Result<Unit>>()
    override val saveAvailabilityResult: Flow<Result<Unit>> = _saveAvailabilityResult.asSharedFlow()

    override fun saveAvailabilityAsync(
        id: String?,
        type: Availability.Type,
        note: String?,
        startDate: LocalDate,
        endDate: LocalDate?,
        startTime: LocalTime,
        endTime: LocalTime,
        maxOccurrences: Int?,
        recurrence: Availability.RecurrencePattern
    ) {
        // Cancelling first means rapid repeated saves don't all run to completion; an earlier job
        // stops at its next suspension point.
        saveAvailabilityJob?.cancel()
        saveAvailabilityJob = coroutineScope.launch {
            // With no session, the job emits UserSessionNotFoundException as a failure and returns
            // without sending any request.
            val userSession = getUserSessionUseCase() ?: run {
                _saveAvailabilityResult.emit(Result.failure(UserSessionNotFoundException()))
                return@launch
            }

            val addAvailabilityDto = AddAvailabilityDto(
                employee = EmployeeDto(
                    employeeId = userSession.employeeId,
                    companyId = userSession.companyCode
                ),
                type = type.toData(),
                note = note,
                relativeStartDate = startDate,
                relativeEndDate = endDate,
                relativeStartTime = startTime,
                relativeEndTime = endTime,
                maxOccurrences = maxOccurrences,
                recurrence = recurrence.toData()
            )

            val result = apiCall {
                // A non-null id means editing an existing entry, so the same request is narrowed
                // by toUpdate; a null id creates a new entry with the full request.
                if (id.isNotNull()) {
                    schedulingApi.updateAvailability(
                        id = id,
                        companyId = userSession.companyCode,
                        employeeId = userSession.employeeId,
                        request = addAvailabilityDto.toUpdate() // Just reuse the props that match
                    )
                } else {
                    schedulingApi.addAvailability(
                        companyId = userSession.companyCode,
                        employeeId = userSession.employeeId,
                        request = addAvailabilityDto
                    )
                }
            }
            // Emits the Result that apiCall produced for whichever of the two calls ran.
            _saveAvailabilityResult.emit(result)
        }
    }
}
