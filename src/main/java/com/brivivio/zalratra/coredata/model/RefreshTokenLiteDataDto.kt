/*
 * Carries the token-refresh payload as plain decoded data: credential strings, an expiration kept
 * as raw text, nested settings, an upgrade flag and terms of use; every field accepts a JSON null.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.ObdaviaDto
import com.brivivio.zalratra.coredata.model.nextgenapi.TermsOfUseDto
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so kotlinx.serialization treats each key as required unless the
 * Json configuration relaxes this.
 */
@Serializable
data class RefreshTokenLiteDataDto(
    val gatewayToken: String?,
    val jwt: String?,
    val refreshToken: String?,
    val gatewayEncryptionKey: String?,
    val legacyIdpAuthorization: String?,
    val communitySignalRGatewayKey: String?,
    val accessTokenExpiration: String?,
    val obdavia: ObdaviaDto?,
    val refreshLiteSettings: RefreshLiteSettingsResponseDto?,
    val shouldForceUpgrade: Boolean?,
    val termsOfUse: TermsOfUseDto?,
)
