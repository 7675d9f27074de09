/*
 * Serializable geography payload; both fields default to null, so input missing either key still
 * decodes.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class GeographyResponseDto(
    val coordinateSystemId: Int? = null,
    val wellKnownText: String? = null,
)
