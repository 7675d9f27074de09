/*
 * Domain form of miscellaneous app settings: links, a contact email, terms-of-use, rate-us rules
 * and version info.
 */
package com.brivivio.zalratra.coredomain.model

/**
 * Every field defaults to null, so a missing section stays absent instead of failing.
 */
data class AppMiscData(
    val appRatingUrl: String? = null,
    val deleteAccountRequestEmail: String? = null,
    val termsOfUses: TermsOfUse? = null,
    val webTimeUrl: String? = null,
    val loginHelpUrls: LoginHelpUrls? = null,
    val rateUsConfigData: RateUsConfigData?=null,
    val helpLinks: HelpLinks? = null,
    val versionInfo: VersionInfo? = null,
)
