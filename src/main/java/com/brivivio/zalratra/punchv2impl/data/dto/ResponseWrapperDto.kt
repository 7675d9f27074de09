/*
 * Serializable envelope pairing an optional payload with a list of errors; missing fields default
 * to null and empty.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWrapperDto<T>(
    val data: T? = null,
    val errors: List<ErrorResponseDto> = emptyList(),
)
