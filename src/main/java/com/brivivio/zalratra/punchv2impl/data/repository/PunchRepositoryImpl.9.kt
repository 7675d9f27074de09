package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class PunchRepositoryImpl(
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PunchRepository {

    /**
     * Looks up one cost center by name and code; description "O'Neil" with code "A1" yields the
     * filter (name eq 'O''Neil' AND code eq 'A1').
     */
    override suspend fun getCostCenterDetail(
        level: Int,
        code: String,
        description: String,
    ): Result<CostCenterDetailDto?> =
        apiCall {
            val userSession = getUserSessionUseCase()
                ?: run {
                    Logger.warning(
                        "Failed to get user session, PunchRepositoryImpl#getCostCenterDetail",
                        category = LogCategory.PunchV2,
                    )
                    // Throwing here stops the call before any request is sent when there is no
                    // session.
                    throw ApiDataException(message = "UserSession was null")
                }
            // OData string literals escape a single quote by doubling it
            val filter = "(name eq '${description.replace("'", "''")}' AND code eq '${code.replace("'", "''")}')"
            // An empty result list gives a successful null rather than a failure, so callers must
            // handle "no matching cost center" separately from errors.
            timeApi.getCostCenterDetail(userSession.companyCode, level, filter, true).firstOrNull()
        }

    private suspend fun refreshTimeCardCorrectionSettings(): Result<Unit> =
        apiCall {
            val userSession = getUserSessionUseCase()
                ?: run {
                    Logger.warning(
                        "Failed to get user session, PunchRepositoryImpl#refreshTimeCardCorrectionSettings",
                        category = LogCategory.PunchV2,
                    )
                    throw ApiDataException(message = "UserSession was null")
                }
            val settings = timeApi.getTimeCardCorrectionSettings(
                companyCode = userSession.companyCode,
                employeeUid = userSession.employeeId,
            )
            // Storing only happens after the request returns, so a failed fetch leaves any
            // previously stored settings in place.
            punchStorage.store(
                PunchStorageKeyFor.TimeCorrectionSettings,
                settings,
            )
        }

    /**
     * The caller supplies the session, so there is no null-session check here.
     */
    private suspend fun getPayPeriods(userSession: UserSession): Result<List<PayPeriodResponseDto>> =
        apiCall {
            timeApi.getPayPeriods(
                companyCode = userSession.companyCode,
                employeeUid = userSession.employeeId,
            )
        }
}
