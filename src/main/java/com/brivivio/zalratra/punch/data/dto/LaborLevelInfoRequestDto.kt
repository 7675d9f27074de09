/*
 * Serializable request body with a single nullable, mutable values string defaulting to null.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelInfoRequestDto(
    var values: String? = null,
)
