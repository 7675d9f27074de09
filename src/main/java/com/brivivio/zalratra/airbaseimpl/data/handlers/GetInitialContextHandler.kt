/*
 * Assembles the initial context as a JSON string from three sources: the session manager's current
 * route, the user session's obdaviaData and the API environment name. The route is resolved first
 * and the user session second. The first missing piece is logged under the Obdavia category and
 * ends the call. Only when both exist is the response DTO built and encoded.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.GetInitialContextResponseDto
import com.brivivio.zalratra.airbaseimpl.data.model.PctyUserDto
import com.brivivio.zalratra.airbaseimpl.data.model.toNavigationDto
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import kotlinx.serialization.json.Json

class GetInitialContextHandler(
    private val obdaviaSessionManager: ObdaviaSessionManager,
    private val apiEnvironment: ApiEnvironment,
    private val getUserSessionUseCase: GetUserSessionUseCase
) {

    /**
     * explicitNulls makes any null-valued property of the encoded DTO appear as a JSON null
     * instead of being dropped.
     */
    private val json = Json {
        explicitNulls = true
    }

    /**
     * Builds the initial context as a JSON string. Missing data returns Result.failure with an
     * InternalError ObdaviaException rather than throwing.
     */
    suspend fun handle(): Result<String> {
        // A null currentRoute short-circuits the safe call, so the check below covers a missing
        // route without a separate test.
        val obdaviaRoute = obdaviaSessionManager.currentRoute?.toNavigationDto()
        if (obdaviaRoute == null) {
            val errorMessage = "obdaviaRoute can't be null."
            Logger.error(
                "GetInitialContextHandler#handle failed, $errorMessage",
                LogCategory.Obdavia
            )
            return Result.failure(
                ObdaviaException(
                    ErrorType.InternalError,
                    "Obdavia session not initialised with route."
                )
            )
        }

        val userSession = getUserSessionUseCase.invoke()
        val obdaviaSession = userSession?.obdaviaData

        // Both the session and its obdaviaData must be present.
        if (userSession == null || obdaviaSession == null) {
            val errorMessage = "obdaviaData can't be null."
            Logger.error(
                "GetInitialContextHandler#handle failed, $errorMessage",
                LogCategory.Obdavia
            )
            return Result.failure(
                ObdaviaException(
                    ErrorType.InternalError,
                    "obdaviaData can't be null."
                )
            )
        }

        // The user hash joins employeeId and companyCode with a colon, so employeeId 4021 and
        // companyCode AB12 give "4021:AB12". The token, companies and modules are copied straight
        // from obdaviaData.
        val response = GetInitialContextResponseDto(
            pctyUser = PctyUserDto(hash = "${userSession.employeeId}:${userSession.companyCode}"),
            obdaviaToken = obdaviaSession.accessToken,
            environment = apiEnvironment.environmentName,
            navigation = obdaviaRoute,
            companies = obdaviaSession.companies,
            modules = obdaviaSession.modules
        )

        // Serialization exceptions are not caught here, so they propagate to the caller rather
        // than becoming a failure Result.
        return Result.success(
            json.encodeToString(GetInitialContextResponseDto.serializer(), response)
        )
    }
}
