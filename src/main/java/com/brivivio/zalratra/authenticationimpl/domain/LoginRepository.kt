/*
 * Defines the data operations the login use cases call: login by code or by password, fetching the
 * mobile client id, and storing login parameters, with a flow that carries saved-parameter events.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.model.LoginResponse
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.model.LoginWithParamsEvent
import kotlinx.coroutines.flow.Flow

internal interface LoginRepository {
    suspend fun loginWithCode(code: String, loginType: LoginType): Result<Boolean>

    /**
     * LoginWithPasswordUseCaseImpl calls this only after rejecting blank input, and always passes
     * invalidateRefreshToken as true.
     */
    suspend fun loginUser(
        companyId: String,
        userName: String,
        password: String,
        invalidateRefreshToken: Boolean,
    ): Result<LoginResponse>

    suspend fun fetchMobileClientId(): Result<String>

    val saveLoginParamsEvent: Flow<LoginWithParamsEvent>

    fun saveLoginParams(
        userName: String,
        companyId: String,
        isOnboardingUser: Boolean,
    )
}
