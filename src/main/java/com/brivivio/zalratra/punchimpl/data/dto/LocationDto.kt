/*
 * Serializable location payload with nullable coordinates and accuracy, plus a required IP address
 * string.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Double?,
    val ipAddress: String,
)
