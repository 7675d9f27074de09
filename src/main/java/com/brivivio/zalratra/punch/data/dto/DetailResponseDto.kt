/*
 * Serializable detail nested in a cost center; absent keys decode as null.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DetailResponseDto(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null,
)
