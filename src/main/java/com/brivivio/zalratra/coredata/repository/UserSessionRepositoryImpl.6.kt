package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.model.UserContextStorageKeys
import com.brivivio.zalratra.coredata.model.UserContextStorageKeysFor
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.toUserSessionEntity
import com.brivivio.zalratra.coredata.model.toUserSessionEntityWithPartialData
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase

import retrofit2.HttpException
import retrofit2.Response

/**
 * Implementation of the UserSessionRepository interface.
 */
internal class UserSessionRepositoryImpl(
    private val timeProvider: TimeProvider,
    private val loginApi: Lazy<LoginNextGenApi>,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val userContextStorage: Storage<UserContextStorageKeys>,
) : UserSessionRepository {

    private suspend fun refreshTokenLite(
        userSessionEntity: UserSessionEntity,
        cachedRefreshToken: String,
        refreshLiteSettings: RefreshLiteSettingsResponseDto
    ): RefreshUserSessionResponse {
        // Any exception thrown in this block, including the HTTP and null-body errors raised
        // below, is handed to handleRefreshError together with the entity passed in, not with any
        // entity built from the responses.
        try {
            // Execute token refresh
            val refreshResponse = loginApi.value.refreshTokenLite(
                RefreshTokenRequest(
                    refreshToken = cachedRefreshToken,
                    companyCode = getCurrentCompanyCodeUseCase.getCompanyCode(),
                )
            )

            val refreshUserSessionResponse = if (refreshResponse.isSuccessful) {
                // A successful response with no body is treated as a failure and ends in
                // handleRefreshError.
                val refreshData = refreshResponse.body() ?: error("RefreshTokenLiteResponse body cannot be null")
                val entityData = refreshData.data?.toUserSessionEntity(
                    existingEntity = userSessionEntity
                )
                // Missing data counts as no forced upgrade.
                val shouldForceUpgrade = refreshData.data?.shouldForceUpgrade == true
                handleRefreshTokenResult(
                    entityData,
                    userSessionEntity,
                    shouldForceUpgrade,
                )
            } else {
                // A failed refresh never reaches the user context fetch. throwIfEmergencyMode gets
                // the first chance to throw, otherwise an HttpException is thrown and caught
                // below.
                throwIfEmergencyMode(refreshResponse)
                throw HttpException(refreshResponse)
            }

            // Fetch user context only when an update is needed
            if (shouldUpdateUserContext(refreshLiteSettings)) {
                // Prefer the stored session, falling back to the one passed in
                val updatedUserSessionEntity = getUserSession() ?: userSessionEntity
                // Uses the current company code when there is one, otherwise the session's own
                // company code.
                val userContextResponse = loginApi.value.userContext(
                    companyCode = getCurrentCompanyCodeUseCase.getCompanyCode() ?: updatedUserSessionEntity.companyCode
                )

                if (userContextResponse.isSuccessful) {
                    val userContextData = userContextResponse.body() ?: error("UserContextResponse body cannot be null")

                    // If data is null, updatedEntity is null and every argument passed to
                    // handleUserContextData is null.
                    val entityData = userContextData.data
                    // 206 Partial Content only carries part of the user context
                    val updatedEntity = if (userContextResponse.code() == 206) {
                        entityData?.toUserSessionEntityWithPartialData(
                            existingEntity = updatedUserSessionEntity,
                        )
                    } else {
                        // Update last successful user context call to now
                        userContextStorage.store(
                            UserContextStorageKeysFor.UserContextLastUpdate,
                            timeProvider.instant,
                        )

                        entityData?.toUserSessionEntity(
                            existingEntity = updatedUserSessionEntity,
                        )
                    }

                    // Store other user context data
                    handleUserContextData(
                        myBrivivio = entityData?.myBrivivio,
                        toggles = entityData?.toggles,
                        companySet = entityData?.companySet,
                        user = entityData?.user,
                        httpCode = userContextResponse.code()
                    )

                    // This result replaces the refresh result and always passes false for the
                    // force-upgrade flag, so a forced upgrade reported by the refresh call is not
                    // carried into it.
                    val updatedRefreshUserSessionResponse = handleRefreshTokenResult(
                        updatedEntity,
                        updatedUserSessionEntity,
                        false,
                    )
                    return updatedRefreshUserSessionResponse
                } else {
                    // Unless this throws, a failed user context call is only logged, and the
                    // refresh result is still returned.
                    throwIfEmergencyMode(userContextResponse)

                    Logger.warning(
                        "Failed to update user context: ${userContextResponse.errorBody()?.string()}",
                        LogCategory.RefreshToken
                    )
                }
            }
            return refreshUserSessionResponse
        } catch (e: Exception) {
            handleRefreshError(
                e,
                userSessionEntity,
            )
        }
    }

}
