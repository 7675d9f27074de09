/*
 * Wraps a profile response, pairing an optional UserProfileDataDto payload with an optional list
 * of ErrorDto errors.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.brivivio.zalratra.coredata.model.ErrorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileResponseDto(
	@Json(name = "data")
	val data: UserProfileDataDto? = null,

	@Json(name = "errors")
	val errors: List<ErrorDto>?
)
