package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.removeExcessWhiteSpacesAndTrim
import com.brivivio.zalratra.base.extensions.toMidnight
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchv2impl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActionDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.datetime.TimeZone
import kotlin.time.Duration.Companion.days

class PunchRepositoryImpl(
    private val timeProvider: TimeProvider,
    internal val punchApi: PunchApi,
    private val timeApi: TimeApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val punchStateRefreshed: CompletableDeferred<Unit>,
) : PunchRepository {

    private suspend fun getAttestationQuestions(
        companyId: String,
        filter: String,
    ): Result<List<AttestationQuestionDto>> = apiCall {
        timeApi.getAttestationQuestions(
            companyCode = companyId,
            filter = filter,
        )
    }

    private fun generateAttestationQuestionsFilter(
        promptId: String?,
        companyId: String,
        employeeId: String,
    ): String {
        val instantAsString = timeProvider.instant.format()
        val employeeFilter = """
            (questionEmployeeAssignment/employeeId eq '$employeeId'
            AND questionEmployeeAssignment/companyId eq '$companyId'
            AND questionEmployeeAssignment/effectiveStartDate le '$instantAsString'
            AND questionEmployeeAssignment/effectiveEndDate gt '$instantAsString')
        """.removeExcessWhiteSpacesAndTrim()

        // A null or empty promptId yields only the employee filter; otherwise questions matching
        // either the prompt or the assignment are returned.
        return if (!promptId.isNullOrEmpty()) {
            val promptFilter = "promptId eq '$promptId'"
            "$promptFilter OR $employeeFilter"
        } else {
            employeeFilter
        }
    }

    internal suspend fun getMissedPunches(offset: Int, limit: Int): List<MissedPunchResponseDto> {
        // A missing session or one not logged in is reported as ApiDataException after a warning.
        val userSession = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn() }
            ?: run {
                Logger.warning("Failed to get user session, PunchRepositoryImpl#getMissedPunches", LogCategory.PunchV2)
                throw ApiDataException(message = "UserSession was null")
            }

        // Wait until the punch state has been refreshed before loading missed punches
        punchStateRefreshed.await()

        // Without a configured minimum, use the first pay period's start date, or ten days ago
        val minApplyToDate = timeCardCorrectionSettings.value?.minApplyToDateOfExistingPunch
            ?: getPayPeriods(userSession)
                .getOrNull()
                ?.firstOrNull()
                ?.startDate?.format()
            ?: (timeProvider.instant - 10.days).format()

        return timeApi.getMissedPunches(
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            offset = offset,
            limit = limit,
            minApplyToDate = minApplyToDate,
        )
    }

    internal suspend fun getPunchActivity(daysOffset: Int, daysLimit: Int): List<PunchActivityResponseDto> {
        val userSession = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn() }
            ?: run {
                Logger.warning("Failed to get user session, PunchRepositoryImpl#getPunchActivity", LogCategory.PunchV2)
                throw ApiDataException(message = "UserSession was null")
            }

        // Window end is now minus daysOffset, cut to UTC midnight; the start is daysLimit days
        // earlier. With daysOffset 7 and daysLimit 7 this spans from midnight 14 days ago to
        // midnight 7 days ago.
        val maxActivityStartDate = timeProvider.instant
            .minus(daysOffset.days)
            .toMidnight(TimeZone.UTC)

        val minActivityStartDate = maxActivityStartDate
            .minus(daysLimit.days)
            .format()

        return timeApi.getPunchActivity(
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            limit = 1000,
            minActivityStartDate = minActivityStartDate,
            maxActivityStartDate = if (daysOffset == 0) null else maxActivityStartDate.format(),
        )
    }

    private suspend fun getPunchActions(): Result<List<PunchActionDto>> = apiCall {
        // A missing session raises UserSessionNotFoundException inside the apiCall block; login
        // state is not checked here.
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getPunchActions(
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
        )
    }
}
