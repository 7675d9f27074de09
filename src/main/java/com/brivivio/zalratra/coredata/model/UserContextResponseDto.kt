package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.Serializable

/**
 * Response of the user context request. Both keys must be present in the payload,
 * but either of them may be `null`.
 */
@Serializable
data class UserContextResponseDto(val data: UserContextDataResponseDto?,
                                  val errors: List<ErrorDto>?)
