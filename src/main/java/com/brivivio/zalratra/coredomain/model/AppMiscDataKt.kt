/*
 * Converts the data-layer DTOs for miscellaneous app settings into their domain models.
 * AppMiscDataDto.mapToDomain copies its plain fields as they are and hands each nested section to
 * the matching mapper. Each mapper copies its fields one for one, with no checks or defaults. The
 * version section does the same for its client version.
 */
@file:JvmName("AppMiscDataKt")

package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.AppMiscDataDto
import com.brivivio.zalratra.coredata.model.ClientVersionDto
import com.brivivio.zalratra.coredata.model.HelpLinksDto
import com.brivivio.zalratra.coredata.model.LoginHelpUrlsDto
import com.brivivio.zalratra.coredata.model.RateUsConfigDataDto
import com.brivivio.zalratra.coredata.model.TermsOfUsesDto
import com.brivivio.zalratra.coredata.model.VersionInfoDto

/**
 * Each nested section goes through a null-safe call, so a null DTO section becomes a null domain
 * field; for example, a missing helpLinks gives helpLinks = null.
 */
fun AppMiscDataDto.mapToDomain() = AppMiscData(
    appRatingUrl = appRatingUrl,
    deleteAccountRequestEmail = deleteAccountRequestEmail,
    webTimeUrl = webTimeUrl,
    loginHelpUrls = loginHelpUrls?.mapToDomain(),
    rateUsConfigData = rateUsConfigData?.mapToDomain(),
    helpLinks = helpLinks?.mapToDomain(),
    termsOfUses = termsOfUses?.mapToDomain(),
    versionInfo = versionInfo?.mapToDomain()
)

fun LoginHelpUrlsDto.mapToDomain() = LoginHelpUrls(
    baseUrl = baseUrl,
    forgotCompanyIdUrl = forgotCompanyIdUrl,
    forgotPasswordUrl = forgotPasswordUrl,
    forgotUserNameUrl = forgotUserNameUrl,
    registerAccountUrl = registerAccountUrl,
)

/**
 * The four day counts are copied unchanged; no range or sign check happens here.
 */
fun RateUsConfigDataDto.mapToDomain() = RateUsConfigData(
    checkWithinDays = checkWithinDays,
    daysSinceFirstLogin = daysSinceFirstLogin,
    daysSinceLastSeen = daysSinceLastSeen,
    punchWithinDays = punchWithinDays,
)

fun HelpLinksDto.mapToDomain() = HelpLinks(
    android = android,
)

fun TermsOfUsesDto.mapToDomain() = TermsOfUse(
    acknowledgementText = acknowledgementText,
    requiresAcknowledgement = requiresAcknowledgement,
    portalAcknowledgementId = portalAcknowledgementId,
    termsOfUseUrl = termsOfUseUrl,
)

/**
 * A null clientVersion stays null; otherwise ClientVersionDto.mapToDomain below converts it.
 */
fun VersionInfoDto.mapToDomain() = VersionInfo(
    commonAssemblyVersion = commonAssemblyVersion,
    serviceVersion = serviceVersion,
    clientVersion = clientVersion?.mapToDomain()
)

fun ClientVersionDto.mapToDomain() = ClientVersion(
    androidMax = androidMax,
    androidMin = androidMin,
)
