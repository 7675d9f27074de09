/*
 * Wraps one display string decoded from a JSON response; its key is required.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostCenterDisplayResponseDto(
    @SerialName("displayString")
    val displayString: String,
)
