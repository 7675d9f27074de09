/*
 * Models the user profile JSON read by Moshi: nested sections for direct deposit, paperless,
 * personal and social data, plus visibility flags, later mapped to the domain UserProfile.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * showDirectDeposit is the only non-null field, so a missing key gives false, while the other
 * flags stay null.
 */
@JsonClass(generateAdapter = true)
data class UserProfileData(
    @Json(name = "directDepositData") val directDepositData: DirectDepositDataResponse? = null,
    @Json(name = "paperless") val paperless: PaperlessProfileData? = null,
    @Json(name = "personal") val personal: PersonalProfileData? = null,
    @Json(name = "serviceVersion") val serviceVersion: String? = null,
    @Json(name = "showDirectDeposit") val showDirectDeposit: Boolean = false,
    @Json(name = "showSocialProfile") val showSocialProfile: Boolean? = null,
    @Json(name = "showSwitchAccounts") val showSwitchAccounts: Boolean? = null,
    @Json(name = "showVideo") val showVideo: Boolean? = null,
    @Json(name = "socialProfileData") val socialProfileData: SocialProfileData? = null
)
