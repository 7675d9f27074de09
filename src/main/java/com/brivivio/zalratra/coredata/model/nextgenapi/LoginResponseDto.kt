/*
 * Turns the login API's response payload into the stored session entity and the domain session,
 * and merges a later response into an existing session. Each creating mapper first returns null
 * for a missing payload or user and logs blank or missing identity values without failing. It then
 * builds the session inside a try, so a required token left null yields null rather than an
 * exception. The merge keeps each non-null response value and falls back to the stored one
 * otherwise. Small helpers translate claims, user types, terms, retirement data and refresh
 * settings, with entity and domain twins that must stay in step.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.base.APP_VERSION
import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ObdaviaDataEntity
import com.brivivio.zalratra.coredata.model.PortalClaimDto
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
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.model.UserType

/**
 * Both data and errors are nullable, so callers must handle an envelope carrying either, both or
 * neither.
 */
@Serializable
data class LoginResponseDto(
    val data: LoginResponseDataDto?,
    val errors: List<ErrorDto>?
)

/**
 * Matching is case-sensitive. A few upper-case codes become camel case, KnowledgeBase becomes an
 * empty code, an empty code falls back to the claim's name, and any other code passes through;
 * actionItems becomes the notification count.
 */
fun ClaimDto.mapForPortals(): PortalClaimDto {
    /**
     * For example "ONDEMANDPAY" yields "OnDemandPay", while an already camel-cased "OnDemandPay"
     * matches no branch and is returned unchanged.
     */
    val itemCode = when (xMobileItemCode) {
        "ONDEMANDPAYNEWUSER" -> "OnDemandPayNewUser"
        "ONDEMANDPAY" -> "OnDemandPay"
        "KnowledgeBase" -> ""
        "" -> name
        "UPCOMINGCHECK" -> "UpcomingCheck"
        "EAFDASHBOARD" -> "EafDashboard"
        else -> xMobileItemCode
    }
    return PortalClaimDto(itemCode = itemCode, notificationCount = actionItems)
}


/**
 * Returns null when the payload or its user is absent, or when any required token is null.
 */
fun LoginResponseDataDto?.toUserSessionEntity(): UserSessionEntity? {


    if (this == null) {
        return null
    }

    // A payload without a user returns null before any of the logging below.
    val userDto = this.user ?: return null
    val refreshToken = this.refreshToken

    // Only a present but blank token is logged here. A null token fails requireNotNull below, but
    // a blank one passes it, so the session is still built with that blank token.
    if (refreshToken?.isBlank() == true) {
        Logger.warning(
            "LoginResponseDto#mapToUserSession, refreshToken is blank",
            LogCategory.RefreshToken
        )
    }

    // A missing employeeId or companyCode is only logged at info level; both are later stored as
    // empty strings.
    if (userDto.employeeId.isNullOrBlank()) {
        Logger.info(
            "LoginResponseDto#mapToUserSession, employeeId is null or blank",
            LogCategory.Authentication
        )
    }

    if (this.companyCode.isNullOrBlank()) {
        Logger.info(
            "LoginResponseDto#mapToUserSession, companyCode is null or blank",
            LogCategory.Authentication
        )
    }

    // Each requireNotNull throws IllegalArgumentException on null, and the catch turns that into a
    // null result. For example, a payload whose jwt is null but is otherwise complete yields a
    // logged warning and null, not a partial session.
    return try {
        UserSessionEntity(//Obdavia
            obdaviaData = this.obdavia?.toEntity(),
            appVersion = APP_VERSION,

            //Core
            jwtToken = requireNotNull(this.jwt),
            refreshToken = requireNotNull(refreshToken),
            tokenExpiration = requireNotNull(this.accessTokenExpiration),
            legacyIdpAuthorization = requireNotNull(this.legacyIdpAuthorization),
            gatewayEncryptionKey = requireNotNull(this.gatewayEncryptionKey),
            communitySignalRGatewayKey = requireNotNull(this.communitySignalRGatewayKey),
            gatewayToken = requireNotNull(this.gatewayToken),

            //User
            loginId = userDto.loginId.toString(),
            personId = userDto.personId ?: "",
            userName = userDto.userName ?: "",
            employeeId = userDto.employeeId ?: "",
            firstName = userDto.firstName ?: "",
            lastName = userDto.lastName ?: "",
            email = userDto.email ?: "",
            companyCode = this.companyCode ?: "",
            companyName = this.companyName ?: "",
            companySet = this.companySetCode ?: "",
            workWeekStartDay = userDto.workWeekStartDayOfWeek ?: 0,
            identityKey = requireNotNull(userDto.identityKey),
            isSupervisor = userDto.isSupervisor,
            imageKey = userDto.imageKey,

            termsOfUses = this.termsOfUse?.toEntity(),
            userType = mapToUserTypeEntity(
                isPrehire = userDto.isPrehire,
                accountType = userDto.accountType
            ),

            retirementData = this.retirement?.toEntity(),
            refreshLiteSettings = this.refreshLiteSettings,

            fullLogs = this.fullLogs ?: false
        )

    } catch (nullException: IllegalArgumentException) {
        Logger.warning(
            "[LoginResponseDataDto]::[toUserSession]::[${nullException.printStackTrace()}]",
            LogCategory.Authentication
        )
        // A required-field failure returns null just as a missing payload does, so the result
        // alone cannot tell the two apart.
        null
    }
}

/**
 * Applies the same null and requireNotNull rules as toUserSessionEntity, with these differences:
 * it logs only a blank refresh token, marks the user as not logged in with no login timestamp,
 * passes no fullLogs, and converts refresh settings to the domain type.
 */
fun LoginResponseDataDto?.toUserSession(): UserSession? {

    if (this == null) {
        return null
    }
    val userDto = this.user ?: return null
    val refreshToken = this.refreshToken

    if (refreshToken?.isBlank() == true) {
        Logger.warning(
            "LoginResponseDto#mapToUserSession, refreshToken is blank",
            LogCategory.RefreshToken
        )
    }

    return try {

        UserSession(
            "accessKey",
            //Obdavia
            obdaviaData = this.obdavia?.toDomain(),
            "authKey",
            appVersion = APP_VERSION,

            //Core
            jwtToken = requireNotNull(this.jwt),
            refreshToken = requireNotNull(refreshToken),
            tokenExpiration = requireNotNull(this.accessTokenExpiration),
            legacyIdpAuthorization = requireNotNull(this.legacyIdpAuthorization),
            gatewayEncryptionKey = requireNotNull(this.gatewayEncryptionKey),
            communitySignalRGatewayKey = requireNotNull(this.communitySignalRGatewayKey),
            gatewayToken = requireNotNull(this.gatewayToken),

            //User
            loginId = userDto.loginId.toString(),
            personId = userDto.personId ?: "",
            userName = userDto.userName ?: "",
            employeeId = userDto.employeeId ?: "",
            firstName = userDto.firstName ?: "",
            lastName = userDto.lastName ?: "",
            email = userDto.email ?: "",
            companyCode = this.companyCode ?: "",
            companyName = this.companyName ?: "",
            companySet = this.companySetCode ?: "",
            workWeekStartDay = userDto.workWeekStartDayOfWeek ?: 0,
            identityKey = requireNotNull(userDto.identityKey),
            isSupervisor = userDto.isSupervisor,

            termsOfUses = this.termsOfUse?.toDomain(),
            imageKey = userDto.imageKey,
            userType = mapToUserType(
                isPrehire = userDto.isPrehire,
                accountType = userDto.accountType
            ),
            isUserLoggedIn = false,
            loginTimestamp = null,

            retirementData = this.retirement?.toDomain(),
            refreshLiteSettings = this.refreshLiteSettings?.toDomain()
        )

    } catch (nullException: IllegalArgumentException) {
        Logger.warning(
            "[LoginResponseDataDto]::[toUserSession]::[${nullException.printStackTrace()}]",
            LogCategory.Authentication
        )
        null
    }
}


/**
 * Updates the given session with the values present in this response, keeping the session's values otherwise
 */
fun LoginResponseDataDto.updateSession(
    session: UserSessionEntity
): UserSessionEntity {
    // Merging is a per-field null check only, so a blank value in the response still overwrites
    // the stored one; a blank refreshToken, for instance, replaces the stored token and only a
    // warning is logged.
    return try {
        val refreshToken = this.refreshToken
        if (refreshToken?.isBlank() == true) {
            Logger.warning(
                "LoginResponseDto#updateSession, refreshToken is blank",
                LogCategory.RefreshToken
            )
        }
        // These checks only log. Unlike the creating mappers, a null user is accepted here, and
        // every user field then falls back to the session.
        if (this.user?.employeeId.isNullOrBlank()) {
            Logger.info(
                "LoginResponseDto#updateSession, employeeId is null or blank",
                LogCategory.Authentication
            )
        }
        if (this.companyCode.isNullOrBlank()) {
            Logger.info(
                "LoginResponseDto#updateSession, companyCode is null or blank",
                LogCategory.Authentication
            )
        }

        session.copy(
            //Obdavia
            obdaviaData = this.obdavia?.toEntity() ?: session.obdaviaData,

            //Core
            jwtToken = this.jwt ?: session.jwtToken,
            refreshToken = this.refreshToken ?: session.refreshToken,
            tokenExpiration = this.accessTokenExpiration ?: session.tokenExpiration,
            legacyIdpAuthorization = this.legacyIdpAuthorization
                ?: session.legacyIdpAuthorization,
            gatewayEncryptionKey = this.gatewayEncryptionKey
                ?: session.gatewayEncryptionKey,
            gatewayToken = this.gatewayToken ?: session.gatewayToken,
            communitySignalRGatewayKey = this.communitySignalRGatewayKey
                ?: session.communitySignalRGatewayKey,

            //User
            loginId = this.user?.loginId?.toString() ?: session.loginId,
            personId = this.user?.personId ?: session.personId,
            userName = this.user?.userName ?: session.userName,
            employeeId = this.user?.employeeId ?: session.employeeId,
            firstName = this.user?.firstName ?: session.firstName,
            lastName = this.user?.lastName ?: session.lastName,
            email = this.user?.email ?: session.email,
            companyCode = this.companyCode ?: session.companyCode,
            companyName = this.companyName ?: session.companyName,
            companySet = this.companySetCode ?: session.companySet,
            workWeekStartDay = this.user?.workWeekStartDayOfWeek
                ?: session.workWeekStartDay,
            identityKey = this.user?.identityKey ?: session.identityKey,
            isSupervisor = this.user?.isSupervisor ?: session.isSupervisor,
            imageKey = this.user?.imageKey ?: session.imageKey,

            termsOfUses = this.termsOfUse?.toEntity() ?: session.termsOfUses,
            userType = this.user?.let {
                // The user type is recomputed only when a user object is present. A user with a
                // null accountType and isPrehire false therefore resets it to Standard, even if
                // the session held an admin type.
                mapToUserTypeEntity(
                    isPrehire = it.isPrehire,
                    accountType = it.accountType
                )
            } ?: session.userType,

            retirementData = this.retirement?.toEntity()
                ?: session.retirementData,
            refreshLiteSettings = this.refreshLiteSettings
                ?: session.refreshLiteSettings,

            fullLogs = this.fullLogs ?: session.fullLogs
        )
    } catch (nullException: Exception) {
        Logger.warning(
            "[LoginResponseDataDto]::[updateSession]::[${nullException.printStackTrace()}]",
            LogCategory.RefreshToken
        )
        // Any exception during the merge hands back the original session, so a failed merge leaves
        // stored credentials as they were.
        session
    }
}

/**
 * Branches run top to bottom, so the account type outranks the prehire flag. isPrehire true with
 * CompanyAdmin yields CompanyAdmin, and a null or other account type with isPrehire false yields
 * Standard.
 */
fun mapToUserTypeEntity(isPrehire: Boolean, accountType: AccountType?): UserTypeEntity {
    return when {
        accountType == AccountType.CompanySetAdmin -> UserTypeEntity.CompanySetAdmin
        accountType == AccountType.CompanyAdmin -> UserTypeEntity.CompanyAdmin
        accountType == AccountType.ObdaviaOnly -> UserTypeEntity.ObdaviaOnly
        isPrehire -> UserTypeEntity.Onboarding
        else -> UserTypeEntity.Standard
    }
}


/**
 * Domain twin of mapToUserTypeEntity with the same branch order; changing only one would let
 * stored and domain user types differ for the same login.
 */
fun mapToUserType(isPrehire: Boolean, accountType: AccountType?): UserType {
    return when {
        accountType == AccountType.CompanySetAdmin -> UserType.CompanySetAdmin
        accountType == AccountType.CompanyAdmin -> UserType.CompanyAdmin
        accountType == AccountType.ObdaviaOnly -> UserType.ObdaviaOnly
        isPrehire -> UserType.Onboarding
        else -> UserType.Standard
    }
}


/**
 * Fields are passed by position, so reordering ObdaviaDataEntity's constructor parameters would
 * silently swap values of matching types.
 */
fun ObdaviaDto.toEntity() = ObdaviaDataEntity(accessToken, companies, modules)


/**
 * Fields are passed by position, as in toEntity, so ObdaviaData's parameter order must match.
 */
fun ObdaviaDto.toDomain() = ObdaviaData(accessToken, companies, modules)

/**
 * Always builds an entity with a fixed title and a true flag; a null receiver gives null text and
 * accepted false. The callers here use ?., so a missing terms object becomes null instead of this
 * default.
 */
fun TermsOfUseDto?.toEntity() = TermsOfUserDataEntity(
    null,
    this?.termsOfUseVerbage,
    "Terms of Service",
    null,
    true,
    this?.accepted ?: false,
    null,
)


/**
 * Positional twin of the entity mapper, so its values must line up with TermsOfUser's parameter
 * order.
 */
fun TermsOfUseDto?.toDomain() = TermsOfUser(
    null,
    this?.termsOfUseVerbage,
    "Terms of Service",
    null,
    true,
    this?.accepted ?: false,
    null,
)


/**
 * The status goes through the status mapper below rather than being copied, so Unknown arrives as
 * Inactive.
 */
fun RetirementDto.toEntity() = RetirementDataEntity(
    providerName = providerName,
    accountId = accountId,
    status = accountStatus.toEntity(),
    isEnrolled = isEnrolled
)

fun RetirementDto.toDomain() = RetirementData(
    providerName = providerName,
    accountId = accountId,
    status = accountStatus.toDomain(),
    isEnrolled = isEnrolled
)

fun RetirementAccountStatusDto.toEntity(): RetirementAccountStatusEntity =
    when (this) {
        RetirementAccountStatusDto.Inactive -> RetirementAccountStatusEntity.Inactive
        RetirementAccountStatusDto.Eligible -> RetirementAccountStatusEntity.Eligible
        RetirementAccountStatusDto.Terminated -> RetirementAccountStatusEntity.Terminated
        RetirementAccountStatusDto.TerminatedWithBalance -> RetirementAccountStatusEntity.TerminatedWithBalance
        // Unknown is folded into Inactive, so downstream code cannot tell an unrecognised status
        // from a real inactive one.
        RetirementAccountStatusDto.Unknown -> RetirementAccountStatusEntity.Inactive
    }

fun RetirementAccountStatusDto.toDomain(): RetirementAccountStatus =
    when (this) {
        RetirementAccountStatusDto.Inactive -> RetirementAccountStatus.Inactive
        RetirementAccountStatusDto.Eligible -> RetirementAccountStatus.Eligible
        RetirementAccountStatusDto.Terminated -> RetirementAccountStatus.Terminated
        RetirementAccountStatusDto.TerminatedWithBalance -> RetirementAccountStatus.TerminatedWithBalance
        RetirementAccountStatusDto.Unknown -> RetirementAccountStatus.Inactive
    }

/**
 * Only toUserSession calls this; the entity path and updateSession store the response DTO as is.
 */
fun RefreshLiteSettingsResponseDto.toDomain() = RefreshLiteSettings(
    refreshLiteEnabled = refreshLiteEnabled,
    userContextCacheHours = userContextCacheHours,
    forceUserContextRefresh = forceUserContextRefresh
)
