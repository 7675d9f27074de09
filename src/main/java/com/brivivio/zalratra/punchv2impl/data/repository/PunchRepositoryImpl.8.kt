package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

/**
 * Each method reads the company code and employee id from the current user session rather than
 * taking them as parameters, so callers never choose whose records are touched.
 */
internal class PunchRepositoryImpl(
    private val timeApi: TimeApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PunchRepository {

    override suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int?,
        punchType: String,
        punchEventTime: String,
        missedPunchEventId: Int?,
        costCenterDetailIds: List<Int>,
        employeeNote: String,
        requestComment: String
    ) = apiCall {
        // With no session, a warning naming this method is logged and an exception is thrown
        // inside the apiCall block, before the time API is ever called. The same guard repeats in
        // each method.
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#postTimeCardCorrection", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        // Arguments go into the request body unchanged; punchId and missedPunchEventId are passed
        // as given, including null.
        timeApi.postTimeCardCorrection(
            companyCode = session.companyCode,
            employeeId = session.employeeId,
            requestBody = PunchCardCorrectionRequestDto(
                correctionType = correctionType,
                punchId = punchId,
                punchType = punchType,
                punchEventTime = punchEventTime,
                missedPunchEventId = missedPunchEventId,
                costCenterDetailIds = costCenterDetailIds,
                employeeNote = employeeNote,
                requestComment = requestComment
            )
        )
    }

    /**
     * Unlike the other two methods, this result is passed through mapToUnit.
     */
    override suspend fun cancelTimeCardCorrection(correctionId: Int) = apiCall {
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#cancelTimeCardCorrection", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        timeApi.cancelTimeCardCorrection(
            companyCode = session.companyCode,
            employeeId = session.employeeId,
            correctionId = correctionId
        )
    }.mapToUnit()

    override suspend fun getCostCenterDetails() = apiCall {
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#getCostCenterDetails", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        timeApi.getCostCenterDetails(
            companyCode = session.companyCode,
            employeeId = session.employeeId
        )
    }
}
