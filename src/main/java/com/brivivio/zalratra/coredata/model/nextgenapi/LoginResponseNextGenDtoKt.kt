/*
 * Turns a parsed login payload into a UserSession, and server claims into menu items.
 * mapToUserSession copies token, user and company fields. It uses the private helpers for the user
 * type and the terms-of-use data. It returns null when the payload, its user or any required token
 * is missing. mapForPortals renames a few known item codes before it builds a MenuItemDto.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.coredata.model.MenuItemDto
import com.brivivio.zalratra.coredata.model.TermsOfUserData
import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.model.UserType

import timber.log.Timber

/**
 * Fields wrapped in requireNotNull are mandatory. Text fields using orEmpty fall back to empty
 * strings. refreshTokenExpiration and profileImageKey may stay null.
 */
fun LoginResponseDataDto?.mapToUserSession(): UserSession? {
    if (this == null) return null
    // A payload without a user yields null rather than a partial session.
    val user = this.user ?: return null
    // requireNotNull throws IllegalArgumentException on null, so the catch below turns any missing
    // token or identity key into a null result.
    return try {
        // workWeek defaults to 0 when the start day is absent. A null isPrehire counts as false,
        // which gives UserType.Standard.
        UserSession(
            mobileVersion = "24.4.7",
            jwt = requireNotNull(this.jwt),
            refreshToken = requireNotNull(this.refreshToken),
            refreshTokenExpiration = this.refreshTokenExpiration,
            tokenKey = requireNotNull(this.accessToken),
            tokenKeyExpiration = requireNotNull(this.accessTokenExpiration),
            gatewayToken = requireNotNull(this.gatewayToken),
            gatewayEncryption = requireNotNull(this.gatewayEncryptionKey),
            userId = user.loginId.toString(),
            remoteEmployeeId = user.personId.orEmpty(),
            userName = user.userName.orEmpty(),
            employeeId = user.employeeId.orEmpty(),
            firstName = user.firstName.orEmpty(),
            lastName = user.lastName.orEmpty(),
            email = user.email.orEmpty(),
            userInitials = getInitials("${user.firstName} ${user.lastName}"),
            companyCode = this.company?.companyCode.orEmpty(),
            companyName = this.company?.companyName.orEmpty(),
            orgLevel = this.company?.companySet.orEmpty(),
            workWeek = user.workWeekStartDayOfWeek ?: 0,
            appLanguage = "en", // always English
            identityKey = requireNotNull(user.identityKey),
            supervisorInd = user.isSupervisor,
            termsOfUseData = termsOfUse?.mapToUserSessionData(),
            profileImageKey = this.user?.imageKey,
            userType = mapToUserType(this.user?.isPrehire ?: false)
        )
    } catch (e: IllegalArgumentException) {
        Timber.w("[LoginResponseDataDto]::[toUserSession]::[${e.printStackTrace()}]")
        // Callers get the same null here as for a missing payload or user.
        null
    }
}

/**
 * true maps to Onboarding and false to Standard; this helper produces no other type.
 */
private fun mapToUserType(isPrehire: Boolean): UserType {
    return if (isPrehire) {
        UserType.Onboarding
    } else {
        UserType.Standard
    }
}

/**
 * Works on a null receiver: the verbiage becomes null and accepted becomes false, while the title
 * and the other literal arguments stay fixed.
 */
private fun TermsOfUseDto?.mapToUserSessionData(): TermsOfUserData {
    return TermsOfUserData(
        null,
        this?.termsOfUseVerbage,
        "Terms of Service",
        null, // no terms of use header
        true,
        this?.accepted ?: false,
        null
    )
}

/**
 * Matching is exact and case-sensitive; for example, "ONDEMANDPAY" becomes "OnDemandPay".
 */
fun ClaimDto.mapForPortals(): MenuItemDto {
    val itemCode = when (xMobileItemCode) {
        "" -> {
            // An empty code falls back to the claim's name.
            name
        }
        "UPCOMINGCHECK" -> {
            "UpcomingCheck"
        }
        "ONDEMANDPAYNEWUSER" -> {
            "OnDemandPayNewUser"
        }
        "KnowledgeBase" -> {
            ""
        }
        "ONDEMANDPAY" -> {
            "OnDemandPay"
        }
        "EAFDASHBOARD" -> {
            "EafDashboard"
        }
        else -> {
            // Any other code, including differently cased forms of the ones above, is kept as it
            // is.
            xMobileItemCode
        }
    }
    // The claim's actionItems are passed along unchanged with the resolved code.
    return MenuItemDto(itemCode,actionItems)
}
