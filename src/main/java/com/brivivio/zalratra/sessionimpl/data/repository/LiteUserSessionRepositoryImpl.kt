package com.brivivio.zalratra.sessionimpl.data.repository

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.session.domain.model.RefreshUserSessionResponse
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hands every call to UserSessionRepository, converting between its DTOs and the domain session
 * model.
 */
internal class LiteUserSessionRepositoryImpl(
    private val userSessionRepository: UserSessionRepository
) : LiteUserSessionRepository {

    override suspend fun getUserSession(): UserSession? {
        return userSessionRepository.getUserSession()?.toDomain()
    }

    override fun getUserSessionFlow(): Flow<UserSession?> {
        return userSessionRepository.getUserSessionFlow().map { it?.toDomain() }
    }

    /**
     * Elements here are non-null, so no null check is needed. This Flow<UserSession> still fits
     * callers expecting Flow<UserSession?>.
     */
    override fun getUserChangedFlow(): Flow<UserSession> {
        return userSessionRepository.getUserChangedFlow().map { it.toDomain() }
    }

    override suspend fun setUserSession(userSession: UserSession?) {
        // A null session is passed on as a null DTO, not skipped.
        userSessionRepository.setUserSession(userSession?.toDto())
    }

    override suspend fun logoutUser(isManualAction: Boolean, message: LoginMessage?) {
        userSessionRepository.logoutUser(isManualAction, message)
    }

    override suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse> {
        // Result.map leaves a failure unchanged. On success only isForceUpgradeRequired is copied
        // from the DTO.
        return userSessionRepository.refreshUserSessionIfNeeded().map { dto ->
            RefreshUserSessionResponse(isForceUpgradeRequired = dto.isForceUpgradeRequired)
        }
    }

    override suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse> {
        return userSessionRepository.forceRefreshUserSession().map { dto ->
            RefreshUserSessionResponse(isForceUpgradeRequired = dto.isForceUpgradeRequired)
        }
    }
}
