/*
 * Holds the data payload of a user profile response: direct deposit entries, paperless, personal
 * and social sections, display flags, service version and terms text, all read from JSON by Moshi.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only directDeposit is non-null and falls back to an empty list when its key is absent; the JSON
 * key social maps to socialResponseDto.
 */
@JsonClass(generateAdapter = true)
data class UserProfileDataDto(
	@Json(name = "directDeposit")
	val directDeposit: List<DirectDepositDto> = emptyList(),

	@Json(name = "paperless")
	val paperless: PaperlessDto? = null,

	@Json(name = "personal")
	val personal: PersonalResponseDto? = null,

	@Json(name = "serviceVersion")
	val serviceVersion: String? = null,

	@Json(name = "showDirectDeposit")
	val showDirectDeposit: Boolean? = null,

	@Json(name = "showSocialProfile")
	val showSocialProfile: Boolean? = null,

	@Json(name = "showSwitchAccounts")
	val showSwitchAccounts: Boolean? = null,

	@Json(name = "showVideo")
	val showVideo: Boolean? = null,

	@Json(name = "termsOfUseText")
	val termsOfUseText: String? = null,

	@Json(name = "social")
	val socialResponseDto: SocialResponseDto? = null
)
