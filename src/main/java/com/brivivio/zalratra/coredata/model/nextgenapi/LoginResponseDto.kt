package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable

/**
 * Both data and errors may be null, so check each before use.
 */
@Serializable
data class LoginResponseDto(
    val data: LoginResponseDataDto?,
    val errors: List<ErrorDto>?
)
