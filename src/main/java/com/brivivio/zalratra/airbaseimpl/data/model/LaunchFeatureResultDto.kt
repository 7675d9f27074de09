/*
 * Serializable result holding a nullable JSON object payload, which has no default value.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LaunchFeatureResultDto(
    val data: JsonObject?
)
