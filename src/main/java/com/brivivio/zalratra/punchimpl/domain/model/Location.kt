/*
 * A position reading in which every field is nullable, so any single value may be missing on its
 * own.
 */
package com.brivivio.zalratra.punchimpl.domain.model

data class Location(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
    val altitude: Double?,
    val altitudeAccuracy: Float?,
    val heading: Float?,
    val speed: Float?
)
