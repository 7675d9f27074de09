/*
 * Generic response envelope: optional data plus errors, defaulting to null and an empty list.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWrapperDto<T>(
    val data: T? = null,
    val errors: List<ErrorResponseDto> = emptyList(),
)
