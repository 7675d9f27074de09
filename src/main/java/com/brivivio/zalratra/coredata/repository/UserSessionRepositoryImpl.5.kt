package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.HttpException
import timber.log.Timber

class UserSessionRepositoryImpl(
    private val loginApi: Lazy<LoginNextGenApi>,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val userSessionAnalyticsEventsFlow: MutableSharedFlow<UserSessionAnalyticsEvent>,
) : UserSessionRepository {

    // Refreshes the session: failures of the API call go to handleRefreshError, the response
    // is then mapped to a session entity, stored and reported.
    private suspend fun refreshTokenFull(
        refreshToken: String,
        userSession: UserSessionEntity,
    ): RefreshUserSessionResponse {
        // Every exception here, including the HttpException and null-body error thrown below, goes
        // to handleRefreshError, whose result must also destructure into a code and body pair.
        val (httpCode, loginResponse) = try {
            val refreshResponse = loginApi.value.refreshToken(
                RefreshTokenRequest(refreshToken = refreshToken, companyCode = getCurrentCompanyCodeUseCase.getCompanyCode())
            )
            if (refreshResponse.isSuccessful) {
                refreshResponse.code() to (refreshResponse.body()
                    ?: error("LoginResponse body cannot be null"))
            } else {
                // Handle HTTP errors
                throwIfEmergencyMode(refreshResponse)
                throw HttpException(refreshResponse)
            }
        } catch (exception: Exception) {
            handleRefreshError(exception, userSession)
        }
        Timber.v("[Token] - [refreshTokenApiCall] - [refreshTokenResponse: $loginResponse]")
        val responseData = loginResponse.data ?: handleInvalidRefreshResponse(userSession)
        // A forced upgrade returns before the session is mapped, stored or reported.
        if ((responseData.shouldForceUpgrade == true)) {
            return handleForceUpgrade()
        }
        val userSessionEntity = toUserSessionEntity(responseData, httpCode, userSession)
        if(userSessionEntity == null) {
            handleFailedSessionMapping(userSession)
        }
        updateSessionData(userSessionEntity)
        handleUserContextData(
            myBrivivio = responseData.myBrivivio,
            toggles = responseData.toggles,
            companySet = responseData.companySet,
            user = responseData.user,
            httpCode = httpCode
        )
        logRefreshSuccess(userSession)
        // Emitted only after the session is stored; emit can suspend depending on the flow's
        // buffer.
        userSessionAnalyticsEventsFlow.emit(UserSessionAnalyticsEvent.TokenRefreshed)
        return RefreshUserSessionResponse(false)
    }
}
