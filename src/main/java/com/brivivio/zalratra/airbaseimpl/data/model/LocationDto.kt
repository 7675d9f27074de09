/*
 * Serializable location that pairs a file string with an integer line.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LocationDto(
    val file: String,
    val line: Int
)
