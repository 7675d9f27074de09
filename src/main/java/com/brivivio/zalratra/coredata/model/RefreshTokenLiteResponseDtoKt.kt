@file:JvmName("RefreshTokenLiteResponseDtoKt")

package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.toEntity

/**
 * Any null credential field throws IllegalArgumentException, so a partial refresh never produces a
 * session. Terms of use and obdavia data fall back to the original session when absent. Profile
 * and login fields are always copied from the original session. refreshLiteSettings comes only
 * from the response, never from the original session.
 */
fun RefreshTokenLiteDataDto.toUserSessionEntity(originalSession: UserSessionEntity): UserSessionEntity =
    UserSessionEntity(
        termsOfUses = termsOfUse?.toEntity() ?: originalSession.termsOfUses,
        gatewayEncryptionKey = requireNotNull(gatewayEncryptionKey),
        gatewayToken = requireNotNull(gatewayToken),
        legacyIdpAuthorization = requireNotNull(legacyIdpAuthorization),
        jwtToken = requireNotNull(jwt),
        obdaviaData = obdavia?.toEntity() ?: originalSession.obdaviaData,
        tokenExpiration = requireNotNull(accessTokenExpiration),
        refreshToken = requireNotNull(refreshToken),
        communitySignalRGatewayKey = requireNotNull(communitySignalRGatewayKey),
        firstName = originalSession.firstName,
        lastName = originalSession.lastName,
        isSupervisor = originalSession.isSupervisor,
        userName = originalSession.userName,
        loginId = originalSession.loginId,
        personId = originalSession.personId,
        companyCode = originalSession.companyCode,
        companySet = originalSession.companySet,
        employeeId = originalSession.employeeId,
        companyName = originalSession.companyName,
        email = originalSession.email,
        imageKey = originalSession.imageKey,
        workWeekStartDay = originalSession.workWeekStartDay,
        identityKey = originalSession.identityKey,
        userType = originalSession.userType,
        appVersion = originalSession.appVersion,
        isUserLoggedIn = originalSession.isUserLoggedIn,
        loginTimestamp = originalSession.loginTimestamp,
        refreshLiteSettings = refreshLiteSettings,
        retirementData = originalSession.retirementData
    )
