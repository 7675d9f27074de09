package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.model.CoreStorageKeyFor
import com.brivivio.zalratra.coredata.model.CoreStorageKeys
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import java.time.Instant
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class UserSessionRepositoryImpl @Inject constructor(
    private val coreStorage: Storage<CoreStorageKeys>,
    private val timeProvider: TimeProvider,
    @Named("Benefits") private val benefitsApi: WrappedApiService,
    private val forceUpgradeApi: Lazy<ForceUpgradeApi>,
    @Named("Token") private val refreshTokenMutex: Mutex,

    ) : UserSessionRepository {

    /**
     * Written only while holding refreshTokenMutex.
     */
    private var lastRefreshInfo: LastRefreshInfo? = null

    @Deprecated(
        message = "Use nullable `getUserSession()` instead and handle null state.",
        replaceWith = ReplaceWith("getUserSession()")
    )
    /**
     * Throws ApiDataException when no session is stored.
     */
    override suspend fun getUserSessionOrThrow(): UserSessionEntity {
        return getUserSession()
            ?: throw ApiDataException(message = "UserSession was null")
    }

    override fun getUserSessionFlow(): Flow<UserSessionEntity> {
        return coreStorage.flow(CoreStorageKeyFor.UserSession)
    }

    override suspend fun setUserSession(userSession: UserSessionEntity) {
        coreStorage.store(
            key = CoreStorageKeyFor.UserSession,
            userSession
        )
    }

    override suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse> {
        Timber.d("[Token] - Before semaphore forceRefreshUserSession")
        // Only one forced refresh runs at a time; later callers wait on refreshTokenMutex and then
        // make their own API call.
        val result = refreshTokenMutex.withLock {
            // Runs without cancellation so the caller's scope cannot abort the refresh
            withContext(NonCancellable + Dispatchers.Unconfined) {
                Timber.d("[Token] - 🔒 Enter semaphore forceRefreshUserSession")
                invalidateUserContext()
                // runCatching turns the ApiDataException from a failed response into
                // Result.failure, so this method returns the failure instead of throwing it.
                val refreshedToken = runCatching {
                    refreshTokenApiCall()
                }
                // A failed refresh resets this to null, so a stored value always wraps a
                // successful result and the time it was received.
                lastRefreshInfo = refreshedToken.getOrNull()?.let { response ->
                    LastRefreshInfo(
                        refreshResult = refreshedToken,
                        refreshTime = timeProvider.now()
                    )
                }
                return@withContext refreshedToken
            }
        }
        // Runs after the lock is released and only for a successful response.
        result.getOrNull()?.let { response: RefreshUserSessionResponse ->
            if (response.isForceUpgradeRequired()) {
                forceUpgradeApi.value.setForceUpgradeNeeded()
            }
        }
        Timber.d("[Token] - 🔓 Leave semaphore forceRefreshUserSession $result")
        return result
    }

    /**
     * Storage is read on Dispatchers.Default, not on the caller's dispatcher.
     */
    override suspend fun getUserSession(): UserSessionEntity? = withContext(Dispatchers.Default) {
        coreStorage.userSession
    }

    /**
     * Both error kinds become ApiDataException; a missing error object shows as "null" in the
     * message.
     */
    private suspend fun refreshTokenApiCall(): RefreshUserSessionResponse {
        return when (
            val response = forceRefreshUserSessionAsApiResponse(benefitsApi)
        ) {
            is ApiResponse.Error.GenericError -> {
                throw ApiDataException(message = "Refresh Token Api Failed: ${response.error?.message}")
            }
            is ApiResponse.Success -> {
                response.body
            }
            is ApiResponse.Error.HttpError -> {
                throw ApiDataException(message = "Refresh Token Api Failed: ${response.error?.message}")
            }
        }
    }

}

data class LastRefreshInfo(
    val refreshResult: Result<RefreshUserSessionResponse>,
    val refreshTime: Instant,
)
