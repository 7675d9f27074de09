/*
 * Holds one account the user can switch to, read from JSON by Moshi, with company, employee and
 * username details plus current, persistent and terminated flags.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so the generated adapter accepts a response that omits any of
 * these keys.
 */
@JsonClass(generateAdapter = true)
data class SwitchableAccountsResponseDto(
	@Json(name = "companyId")
	val companyId: String? = null,

	@Json(name = "companyName")
	val companyName: String? = null,

	@Json(name = "employeeId")
	val employeeId: String? = null,

	@Json(name = "isCurrent")
	val isCurrent: Boolean? = null,

	@Json(name = "isPersistent")
	val isPersistent: Boolean? = null,

	@Json(name = "isTerminated")
	val isTerminated: Boolean? = null,

	@Json(name = "username")
	val username: String? = null
)
