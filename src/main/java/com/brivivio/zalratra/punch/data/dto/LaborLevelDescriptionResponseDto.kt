/*
 * Holds a labor level description decoded with kotlinx.serialization.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so payloads missing any key still decode.
 */
@Serializable
data class LaborLevelDescriptionResponseDto(
    val code: Int? = null,
    val description: String? = null,
    val editable: Boolean? = null,
    val value: String? = null,
    val laborLevelDetailDescription: String? = null
)
