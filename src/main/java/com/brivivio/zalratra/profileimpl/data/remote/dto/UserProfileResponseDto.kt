/*
 * Serializable envelope for a user profile response, holding optional profile data beside a
 * nullable list of errors.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileResponseDto(
    val data: UserProfileDataDto? = null,
    val errors: List<ErrorDto>?
)
