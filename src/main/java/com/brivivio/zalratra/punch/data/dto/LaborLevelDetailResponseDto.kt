/*
 * Holds a decoded labor level detail; each field is null when its key is absent.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDetailResponseDto(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null
)
