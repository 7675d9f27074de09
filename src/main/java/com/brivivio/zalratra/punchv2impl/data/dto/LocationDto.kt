/*
 * Serializable location record: the coordinates and accuracy may be null, but with no defaults
 * each key must still be present, and ipAddress cannot be null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Double?,
    val ipAddress: String
)
