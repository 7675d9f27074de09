/*
 * Serializable request naming a feature, plus optional JSON parameters that default to null.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LaunchFeatureRequestDto(
    val name: String,
    val params: JsonObject? = null
)
