package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.base.extensions.getInitials
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSession(
    /**
     * Access key string
     */
    @Json(name = "AccessKey")
    val accessKey: String = "accessKey",

    /**
     * Obdavia data for the user, if any
     */
    @Json(name = "ObdaviaData")
    val obdaviaData: ObdaviaData? = null,

    /**
     * Auth key string
     */
    @Json(name = "AuthKey")
    val authKey: String = "authKey",

    /**
     * App version string
     */
    @Json(name = "AppVersion")
    val appVersion: String,

    /**
     * JSON Web Token
     */
    @Json(name = "JWTToken")
    val jwtToken: String,

    /**
     * Token for refreshing an expired jwtToken
     */
    @Json(name = "RefreshToken")
    val refreshToken: String,

    /**
     * The expiration of the refreshToken.
     * Could be null.
     */
    @Json(name = "RefreshTokenExpiration")
    val refreshTokenExpiration: String?,

    /**
     * The expiration of the jwtToken.
     */
    @Json(name = "TokenExpiration")
    val tokenExpiration: String,

    /**
     * Authorization value for legacy IDP services.
     */
    @Json(name = "LegacyIdpAuthorization")
    val legacyIdpAuthorization: String = "LegacyIdpAuthorizationPlaceholder",

    /**
     * Gateway encryption key
     */
    @Json(name = "GatewayEncryptionKey")
    val gatewayEncryptionKey: String,

    /**
     * Gateway key for Community services SignalR connection
     */
    @Json(name = "CommunitySignalRGatewayKey")
    val communitySignalRGatewayKey: String = "",

    /**
     * Gateway token
     */
    @Json(name = "GatewayToken")
    val gatewayToken: String,

    /**
     * The login id of the user
     */
    @Json(name = "LoginId")
    val loginId: String,

    /**
     * The user's "person id"
     */
    @Json(name = "PersonId")
    val personId: String = "",

    /**
     * The username of the user.
     */
    @Json(name = "UserName")
    val userName: String,

    /**
     * The user's ID
     */
    @Json(name = "EmployeeID")
    val employeeId: String,

    /**
     * The user's first name
     */
    @Json(name = "FirstName")
    val firstName: String,

    /**
     * The user's last name
     */
    @Json(name = "LastName")
    val lastName: String,

    /**
     * The user's email
     */
    @Json(name = "Email")
    val email: String,

    /**
     * The user's company code
     */
    @Json(name = "CompanyCode")
    val companyCode: String,

    /**
     * The user's company name
     */
    @Json(name = "CompanyName")
    val companyName: String,

    /**
     * The user's company set
     */
    @Json(name = "CompanySet")
    val companySet: String = "",

    /**
     * The first day of the week, according to the user's organization.
     */
    @Json(name = "WorkWeekStartDay")
    val workWeekStartDay: Int,

    /**
     * The preferred language chosen by the user ("en-US," for example.)
     */
    @Json(name = "SelectedLanguageCode")
    val selectedLanguageCode: String,

    /**
     * The user's identity key
     */
    @Json(name = "IdentityKey")
    val identityKey: String,

    /**
     * If the user is a supervisor
     */
    @Json(name = "IsSupervisor")
    val isSupervisor: Boolean,

    /**
     * The terms of use data
     */
    @Json(name = "TermsOfUserData")
    val termsOfUses: TermsOfUserData?,

    /**
     * Employee's image key
     */
    @Json(name = "ImageKey")
    val imageKey: String?,

    /**
     * The type of user.
     */
    @Json(name = "UserType")
    val userType: UserType = UserType.Unknown,

    /**
     * Whether the user is currently logged in
     */
    val isUserLoggedIn: Boolean = false,

    /**
     * The timestamp when the user logged in
     */
    val loginTimestamp: String? = null
) {
    /**
     * Get the full name of the user, which is their first and lastname.
     */
    val fullName: String = "$firstName $lastName"

    /**
     * The user's initials, derived from the full name
     */
    val initials = fullName.getInitials()

    /**
     * Whether the user is either a company or company set admin
     */
    val isCompanyOrCompanySetAdmin = userType == UserType.CompanyAdmin || userType == UserType.CompanySetAdmin

    // A prehire user is the Onboarding user type.
    val isPrehire: Boolean
        get() = userType == UserType.Onboarding

    // This depends on userType alone, while isObdaviaUser depends only on obdaviaData being
    // present.
    val isObdaviaOnly: Boolean
        get() = userType == UserType.ObdaviaOnly

    /**
     * The company set if present, otherwise the company code
     */
    val relationshipId = if (companySet.isEmpty()) companyCode else companySet

    // This is true for any user type once obdaviaData is present, including admins and Standard
    // users.
    val isObdaviaUser: Boolean
        get() = obdaviaData != null

    /**
     * User type label for analytics.
     */
    val analyticsUserType: String = when {
        // Order matters because the first match wins. Onboarding and ObdaviaOnly are checked
        // before the obdaviaData check.
        userType == UserType.Onboarding -> "Onboarding"
        userType == UserType.ObdaviaOnly -> "Obdavia Only User"
        // A user with obdaviaData is labelled here even if they are an admin or a supervisor.
        isObdaviaUser -> "Obdavia Shared Customer User"
        userType == UserType.CompanySetAdmin -> "Company Set Admin"
        userType == UserType.CompanyAdmin -> "Admin"
        // Admin types win over isSupervisor, so a supervising admin is labelled "Admin".
        isSupervisor -> "Supervisor"
        // A Standard user who is a supervisor never reaches this line.
        userType == UserType.Standard -> "Employee"
        else -> "Unknown"
    }
}

/**
 * Returns at most the first 10 characters plus "...", or null when there is no session or the
 * token is blank; "abcdefghijklmn" logs as "abcdefghij...".
 */
fun UserSession?.getRefreshTokenForLogger(): String? =
    this?.refreshToken?.takeIf { it.isNotBlank() }?.take(10)?.plus("...")
