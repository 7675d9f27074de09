/*
 * Models a signed-in user's session as read from and written to JSON through a Moshi-generated
 * adapter, with each property bound to its own key name. Defaults let some keys be absent, while
 * required ones must be present. Derived values are computed once when an instance is built, from
 * constructor properties only. analyticsUserType relies on the three predicate methods, which read
 * userType and obdaviaData alone.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.base.extensions.getInitials
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSessionEntity(
    @Json(name = "AccessKey") val accessKey: String = "accessKey",
    @Json(name = "ObdaviaData") val obdaviaData: ObdaviaDataEntity? = null,
    @Json(name = "AuthKey") val authKey: String = "authKey",
    @Json(name = "AppVersion") val appVersion: String,
    @Json(name = "JWTToken") val jwtToken: String,
    @Json(name = "RefreshToken") val refreshToken: String,
    @Json(name = "TokenExpiration") val tokenExpiration: String,
    @Json(name = "LegacyIdpAuthorization") val legacyIdpAuthorization: String = "LegacyIdpAuthorizationPlaceholder",
    @Json(name = "GatewayEncryptionKey") val gatewayEncryptionKey: String,
    @Json(name = "CommunitySignalRGatewayKey") val communitySignalRGatewayKey: String = "",
    @Json(name = "GatewayToken") val gatewayToken: String,
    @Json(name = "LoginId") val loginId: String,
    @Json(name = "PersonId") val personId: String = "",
    @Json(name = "UserName") val userName: String,
    @Json(name = "EmployeeID") val employeeId: String,
    @Json(name = "FirstName") val firstName: String,
    @Json(name = "LastName") val lastName: String,
    @Json(name = "Email") val email: String,
    @Json(name = "CompanyCode") val companyCode: String,
    @Json(name = "CompanyName") val companyName: String,
    @Json(name = "CompanySet") val companySet: String = "",
    @Json(name = "WorkWeekStartDay") val workWeekStartDay: Int,
    @Json(name = "IdentityKey") val identityKey: String,
    @Json(name = "IsSupervisor") val isSupervisor: Boolean,
    @Json(name = "TermsOfUserData") val termsOfUses: TermsOfUserDataEntity?,
    @Json(name = "ImageKey") val imageKey: String?,
    @Json(name = "UserType") val userType: UserTypeEntity = UserTypeEntity.Unknown,
    @Json(name = "isUserLoggedIn") val isUserLoggedIn: Boolean = false,
    @Json(name = "loginTimestamp") val loginTimestamp: String? = null,
    @Json(name = "refreshLiteSettings") val refreshLiteSettings: RefreshLiteSettingsResponseDto?,
    @Json(name = "RetirementData") val retirementData: RetirementDataEntity? = null,
    @Json(name = "fullLogs") val fullLogs: Boolean = false,
) {

    // Always joined with one space, so two empty names yield a single space rather than an empty
    // string.
    val fullName = "$firstName $lastName"
    // Built from fullName, so it depends on the same first-then-last order.
    val initials = fullName.getInitials()
    // True for exactly two roles. Onboarding, ObdaviaOnly, Standard and Unknown all give false.
    val isCompanyOrCompanySetAdmin = userType == UserTypeEntity.CompanyAdmin || userType == UserTypeEntity.CompanySetAdmin
    // Falls back to companyCode when companySet is empty, including when the key was absent and
    // the default applied. For example, companySet "" with companyCode "X1" gives "X1".
    val relationshipId = companySet.ifEmpty { companyCode }

    // The first matching branch wins, so order sets precedence. Onboarding beats Obdavia, and
    // Obdavia beats admin roles. Admins are reported as admins even when isSupervisor is true. A
    // Standard user with isSupervisor true is reported as "Supervisor", not "Employee".
    val analyticsUserType = when {
        isPrehire() -> "Onboarding"
        isObdaviaOnly() -> "Obdavia Only User"
        // This check reads obdaviaData, not userType. A CompanyAdmin whose ObdaviaData is present
        // is therefore labeled a shared customer user, not an admin.
        isObdaviaUser() -> "Obdavia Shared Customer User"
        userType == UserTypeEntity.CompanySetAdmin -> "Company Set Admin"
        userType == UserTypeEntity.CompanyAdmin -> "Admin"
        isSupervisor -> "Supervisor"
        userType == UserTypeEntity.Standard -> "Employee"
        else -> "Unknown"
    }

    // Only the Onboarding role counts, whatever isSupervisor holds.
    fun isPrehire(): Boolean {
        return userType == UserTypeEntity.Onboarding
    }

    fun isObdaviaOnly(): Boolean {
        return userType == UserTypeEntity.ObdaviaOnly
    }

    fun isObdaviaUser(): Boolean {
        // Any non-null ObdaviaData counts, whatever its contents.
        return obdaviaData != null
    }
}
