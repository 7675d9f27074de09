package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.model.AuthenticationError
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseUserInfoDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import kotlin.Lazy
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The lazy client is only built when a failed refresh needs to cancel calls.
 */
class UserSessionRepositoryImpl(
    private val menuRepository: MenuRepository,
    private val timeProvider: TimeProvider,
    private val okhttpClient: Lazy<OkHttpClient>,
    private var lastRefreshInfo: LastRefreshInfo?,
    private val storeTogglesUseCase: StoreTogglesUseCase,
    private val storeCompaniesUseCase: StoreCompaniesUseCase,
    private val storeAccountsUseCase: StoreAccountsUseCase,
) : UserSessionRepository {

    /**
     * Always ends by throwing, so callers never continue with an invalid refresh response.
     */
    private suspend fun handleInvalidRefreshResponse(userSession: UserSessionEntity): Nothing {
        // In-flight authenticated calls are cancelled before the logout, so none of them runs on
        // past the failed refresh.
        okhttpClient.value.dispatcher.cancelRunningCallsWithAuthentication()
        logoutUser(loginMessage = LoginMessage.AuthError(AuthenticationError.RefreshTokenError.General))
        // Cleared so no later refresh relies on the info from before this failure.
        lastRefreshInfo = null

        Logger.warning(
            "[Token] - [refreshTokenApiCall] - response is invalid [response.data == null] -> Logout the user if not already logged out [${userSession.companyCode}/${userSession.employeeId}]",
            LogCategory.RefreshToken,
            listOf(
                LogAttribute.Message(mapOf("message" to "[Token] - [refreshTokenApiCall] - response is invalid [response.data == null]")),
                getUserSessionIdLoggerAttribute()
            )
        )
        throw ApiDataErrorResult("[Token] - [refreshTokenApiCall] - invalid response", "Refresh_token_failed")
    }

    private suspend fun logRefreshSuccess(userSession: UserSessionEntity) {
        val updatedUserSession = getUserSession()
        Timber.v("[UserSessionRepositoryImpl]::[refreshTokenApiCall]::[updatedUserSession]::[${getUserSession()}]")
        Logger.info(
            "[Token] - [refreshTokenApiCall] - SUCCESS with [tokenExpiration: ${updatedUserSession?.tokenExpiration}] [now: ${timeProvider.instant}] user: [${userSession.companyCode}/${userSession.employeeId}]",
            LogCategory.RefreshToken,
            listOf(getUserSessionIdLoggerAttribute())
        )
    }

    private suspend fun handleUserContextData(
        myBrivivio: MyBrivivioDto?,
        toggles: List<FeatureToggleResponseDto>,
        companySet: CompanySetDto,
        user: LoginResponseUserInfoDto?,
        httpCode: Int,
    ) {
        // A null menu keeps whatever menu is already saved. Toggles and companies are stored
        // whatever the HTTP code is.
        myBrivivio?.let { menuRepository.saveMenuData(it) }
        storeTogglesUseCase.storeToggles(toggles)
        storeCompaniesUseCase.storeCompanies(companySet)
        // Accounts are left untouched only when the call was not a 200 and carried no user. A 200
        // without a user still stores an empty list, which clears any saved switchable accounts.
        if (httpCode != 200 && user == null) return

        val accounts = user?.switchableAccounts ?: emptyList()
        storeAccountsUseCase.storeAccounts(accounts)
    }
}
