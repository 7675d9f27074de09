package com.brivivio.zalratra.session.domain.model

data class UserSession(
    val accessKey: String,
    val obdaviaData: ObdaviaData? = null,
    val authKey: String,
    val appVersion: String,
    val jwtToken: String,
    val refreshToken: String,
    val tokenExpiration: String,
    val legacyIdpAuthorization: String,
    val gatewayEncryptionKey: String,
    val communitySignalRGatewayKey: String,
    val gatewayToken: String,
    val loginId: String,
    val personId: String,
    val userName: String,
    val employeeId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val companyCode: String,
    val companyName: String,
    val companySet: String,
    val workWeekStartDay: Int,
    val identityKey: String,
    val isSupervisor: Boolean,
    val termsOfUses: TermsOfUser?,
    val imageKey: String?,
    val userType: UserType = UserType.Unknown,
    val isUserLoggedIn: Boolean,
    val loginTimestamp: String?,
    val refreshLiteSettings: RefreshLiteSettings?,
    val retirementData: RetirementData?
) {
    /**
     * Body properties are left out of equals, hashCode and copy parameters. A blank firstName
     * gives a leading space, e.g. " Smith".
     */
    val fullName: String = "$firstName $lastName"
    val isCompanyOrCompanySetAdmin = userType == UserType.CompanyAdmin || userType == UserType.CompanySetAdmin

    // Falls back to the company code when the user has no company set
    val relationshipId: String = if (companySet.isEmpty()) companyCode else companySet

    /**
     * First match wins. Onboarding and ObdaviaOnly outrank obdavia data, and any user with
     * obdaviaData reports as a shared customer even if an admin. isSupervisor is checked after the
     * admin types but before Standard, so a supervisor of Unknown type still reports "Supervisor".
     */
    val analyticsUserType = when {
        userType == UserType.Onboarding -> "Onboarding"
        userType == UserType.ObdaviaOnly -> "Obdavia Only User"
        isObdaviaUser() -> "Obdavia Shared Customer User"
        userType == UserType.CompanySetAdmin -> "Company Set Admin"
        userType == UserType.CompanyAdmin -> "Admin"
        isSupervisor -> "Supervisor"
        userType == UserType.Standard -> "Employee"
        else -> "Unknown"
    }

    fun isPrehire(): Boolean = userType == UserType.Onboarding
    fun isObdaviaOnly(): Boolean = userType == UserType.ObdaviaOnly
    fun isObdaviaUser() = obdaviaData != null
}
