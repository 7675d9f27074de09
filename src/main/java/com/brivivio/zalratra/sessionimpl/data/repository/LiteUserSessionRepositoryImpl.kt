package com.brivivio.zalratra.sessionimpl.data.repository

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.session.domain.model.RefreshUserSessionResponse
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.brivivio.zalratra.coredata.model.ObdaviaDataEntity
import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.model.RetirementAccountStatusEntity
import com.brivivio.zalratra.coredata.model.RetirementDataEntity
import com.brivivio.zalratra.coredata.model.TermsOfUserDataEntity
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.session.domain.model.ObdaviaData
import com.brivivio.zalratra.session.domain.model.RefreshLiteSettings
import com.brivivio.zalratra.session.domain.model.RetirementAccountStatus
import com.brivivio.zalratra.session.domain.model.RetirementData
import com.brivivio.zalratra.session.domain.model.TermsOfUser
import com.brivivio.zalratra.session.domain.model.UserType

/**
 * Thin delegating adapter; being internal, it can only be referenced and constructed from code in
 * this module.
 */
internal class LiteUserSessionRepositoryImpl(
    private val userSessionRepository: UserSessionRepository
) : LiteUserSessionRepository {

    override suspend fun getUserSession(): UserSession? {
        return userSessionRepository.getUserSession()?.toDomain()
    }

    /**
     * Because this is a getter, each access builds a new mapped flow over getUserSessionFlow. Null
     * emissions pass through as null, and each non-null entity is converted again on every
     * emission.
     */
    override val userSessionFlow: Flow<UserSession?>
        get() = userSessionRepository.getUserSessionFlow().map { it?.toDomain() }

    /**
     * Unlike userSessionFlow, the element type is non-null, so every emitted entity is mapped
     * without a null check. Like that property, it builds a fresh mapped flow on each access.
     */
    override val userChangedFlow: Flow<UserSession>
        get() = userSessionRepository.getUserChangedFlow().map { it.toDomain() }

    /**
     * Null is passed to the repository as is. A non-null session is first converted with toDto, so
     * any domain field not copied there never reaches storage.
     */
    override suspend fun setUserSession(userSession: UserSession?) {
        userSessionRepository.setUserSession(userSession?.toDto())
    }

    /**
     * Pure pass-through: the manual-action flag and the optional message reach the repository
     * untouched.
     */
    override suspend fun logoutUser(isManualAction: Boolean, message: LoginMessage?) {
        userSessionRepository.logoutUser(isManualAction, message)
    }

    /**
     * Result.map only transforms a success, so failures come back unchanged. The payload may be
     * null, and only an exact true passes the == true test. For example, a null payload gives null
     * == true, which is false, so isForceUpgradeRequired is false.
     */
    override suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse> {
        return userSessionRepository.refreshUserSessionIfNeeded().map { dto ->
            RefreshUserSessionResponse(isForceUpgradeRequired = dto?.isForceUpgradeRequired == true)
        }
    }

    /**
     * Uses the same payload mapping as refreshUserSessionIfNeeded; the two differ only in which
     * repository method they call.
     */
    override suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse> {
        return userSessionRepository.forceRefreshUserSession().map { dto ->
            RefreshUserSessionResponse(isForceUpgradeRequired = dto?.isForceUpgradeRequired == true)
        }
    }
}

/**
 * Copies the stored session into the domain model field by field. A field added to UserSession or
 * UserSessionEntity must be added both here and in toDto, or it is dropped on the round trip. Null
 * nested blocks such as obdaviaData or termsOfUses stay null rather than becoming empty objects.
 */
private fun UserSessionEntity.toDomain(): UserSession =
    UserSession(
        accessKey = accessKey,
        obdaviaData = obdaviaData?.let { obdaviaData ->
            ObdaviaData(
                accessToken = obdaviaData.accessToken,
                companies = obdaviaData.companies,
                modules = obdaviaData.modules,
            )
        },
        authKey = authKey,
        appVersion = appVersion,
        jwtToken = jwtToken,
        refreshToken = refreshToken,
        tokenExpiration = tokenExpiration,
        legacyIdpAuthorization = legacyIdpAuthorization,
        gatewayEncryptionKey = gatewayEncryptionKey,
        communitySignalRGatewayKey = communitySignalRGatewayKey,
        gatewayToken = gatewayToken,
        loginId = loginId,
        personId = personId,
        userName = userName,
        employeeId = employeeId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        companyCode = companyCode,
        companyName = companyName,
        companySet = companySet,
        workWeekStartDay = workWeekStartDay,
        identityKey = identityKey,
        isSupervisor = isSupervisor,
        termsOfUses = termsOfUses?.let { termsOfUser ->
            TermsOfUser(
                ackMustClick = termsOfUser.ackMustClick,
                ackText = termsOfUser.ackText,
                ackTitle = termsOfUser.ackTitle,
                ackURL = termsOfUser.ackURL,
                ackUseAck = termsOfUser.ackUseAck,
                agree = termsOfUser.agree,
                portalAcknowledgementId = termsOfUser.portalAcknowledgementId,
            )
        },
        imageKey = imageKey,
        userType = when(userType) {
            // This when has no else branch, so it is exhaustive over UserTypeEntity. Adding a
            // constant there stops this from compiling until the new constant is mapped here.
            UserTypeEntity.Standard -> UserType.Standard
            UserTypeEntity.Onboarding -> UserType.Onboarding
            UserTypeEntity.CompanySetAdmin -> UserType.CompanySetAdmin
            UserTypeEntity.CompanyAdmin -> UserType.CompanyAdmin
            UserTypeEntity.ObdaviaOnly -> UserType.ObdaviaOnly
            UserTypeEntity.Unknown -> UserType.Unknown
        },
        isUserLoggedIn = isUserLoggedIn,
        loginTimestamp = loginTimestamp,
        refreshLiteSettings = refreshLiteSettings?.let {
            // Null settings stay null; otherwise the three settings fields are copied unchanged.
            RefreshLiteSettings(
                refreshLiteEnabled = it.refreshLiteEnabled,
                userContextCacheHours = it.userContextCacheHours,
                forceUserContextRefresh = it.forceUserContextRefresh,
            )
        },
        retirementData = retirementData?.let {
            RetirementData(
                isEnrolled = it.isEnrolled,
                status = it.status.toDomain(),
                accountId = it.accountId,
                providerName = it.providerName
            )
        }
    )

internal fun UserSession.toDto(): UserSessionEntity =
    UserSessionEntity(
        accessKey = accessKey,
        obdaviaData = obdaviaData?.let { obdaviaData ->
            ObdaviaDataEntity(
                accessToken = obdaviaData.accessToken,
                companies = obdaviaData.companies,
                modules = obdaviaData.modules,
            )
        },
        authKey = authKey,
        appVersion = appVersion,
        jwtToken = jwtToken,
        refreshToken = refreshToken,
        tokenExpiration = tokenExpiration,
        legacyIdpAuthorization = legacyIdpAuthorization,
        gatewayEncryptionKey = gatewayEncryptionKey,
        communitySignalRGatewayKey = communitySignalRGatewayKey,
        gatewayToken = gatewayToken,
        loginId = loginId,
        personId = personId,
        userName = userName,
        employeeId = employeeId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        companyCode = companyCode,
        companyName = companyName,
        companySet = companySet,
        workWeekStartDay = workWeekStartDay,
        identityKey = identityKey,
        isSupervisor = isSupervisor,
        termsOfUses = termsOfUses?.let { termsOfUser ->
            TermsOfUserDataEntity(
                ackMustClick = termsOfUser.ackMustClick,
                ackText = termsOfUser.ackText,
                ackTitle = termsOfUser.ackTitle,
                ackURL = termsOfUser.ackURL,
                ackUseAck = termsOfUser.ackUseAck,
                agree = termsOfUser.agree,
                portalAcknowledgementId = termsOfUser.portalAcknowledgementId,
            )
        },
        imageKey = imageKey,
        userType = when(userType) {
            UserType.Standard -> UserTypeEntity.Standard
            UserType.Onboarding -> UserTypeEntity.Onboarding
            UserType.CompanySetAdmin -> UserTypeEntity.CompanySetAdmin
            UserType.CompanyAdmin -> UserTypeEntity.CompanyAdmin
            UserType.ObdaviaOnly -> UserTypeEntity.ObdaviaOnly
            UserType.Unknown -> UserTypeEntity.Unknown
        },
        isUserLoggedIn = isUserLoggedIn,
        loginTimestamp = loginTimestamp,
        refreshLiteSettings = refreshLiteSettings?.let {
            // The entity side holds refresh settings as RefreshLiteSettingsResponseDto, so this
            // builds that type rather than an entity-named class.
            RefreshLiteSettingsResponseDto(
                refreshLiteEnabled = it.refreshLiteEnabled,
                userContextCacheHours = it.userContextCacheHours,
                forceUserContextRefresh = it.forceUserContextRefresh,
            )
        },
        retirementData = retirementData?.let {
            // Status goes through RetirementAccountStatus.toEntity.
            RetirementDataEntity(
                isEnrolled = it.isEnrolled,
                status = it.status.toEntity(),
                accountId = it.accountId,
                providerName = it.providerName
            )
        }
    )

/**
 * Mapping functions for retirement account status
 */
fun RetirementAccountStatus.toEntity(): RetirementAccountStatusEntity = when (this) {
    // This when has no else branch, so adding a RetirementAccountStatus constant stops compilation
    // until the new constant gets an entity counterpart. Unlike the session mappers, this function
    // is public.
    RetirementAccountStatus.Inactive -> RetirementAccountStatusEntity.Inactive
    RetirementAccountStatus.Eligible -> RetirementAccountStatusEntity.Eligible
    RetirementAccountStatus.Terminated -> RetirementAccountStatusEntity.Terminated
    RetirementAccountStatus.TerminatedWithBalance -> RetirementAccountStatusEntity.TerminatedWithBalance

}

/**
 * Mirror of toEntity: each of the four entity constants maps to the domain constant of the same
 * name, so converting there and back returns the original value.
 */
fun RetirementAccountStatusEntity.toDomain(): RetirementAccountStatus = when (this) {
    RetirementAccountStatusEntity.Inactive -> RetirementAccountStatus.Inactive
    RetirementAccountStatusEntity.Eligible -> RetirementAccountStatus.Eligible
    RetirementAccountStatusEntity.Terminated -> RetirementAccountStatus.Terminated
    RetirementAccountStatusEntity.TerminatedWithBalance -> RetirementAccountStatus.TerminatedWithBalance

}
