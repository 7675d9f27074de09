/*
 * Holds miscellaneous app settings parsed from JSON with Moshi: a rating URL, an account-deletion
 * email, a web time URL, and nested objects for login help, rating, help links, terms and version
 * info.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so keys missing from the JSON leave their fields null.
 */
@JsonClass(generateAdapter = true)
public data class AppMiscDataDto(
  @Json(name = "AppRatingUrl") public val appRatingUrl: String? = null,
  @Json(name = "DeleteAccountRequestEmail") public val deleteAccountRequestEmail: String? = null,
  @Json(name = "WebTimeUrl") public val webTimeUrl: String? = null,
  @Json(name = "LoginHelpUrls") public val loginHelpUrls: LoginHelpUrlsDto? = null,
  @Json(name = "RateUsConfigData") public val rateUsConfigData: RateUsConfigDataDto? = null,
  @Json(name = "HelpLinks") public val helpLinks: HelpLinksDto? = null,
  @Json(name = "TermsOfUses") public val termsOfUses: TermsOfUsesDto? = null,
  @Json(name = "VersionInfo") public val versionInfo: VersionInfoDto? = null,
)
