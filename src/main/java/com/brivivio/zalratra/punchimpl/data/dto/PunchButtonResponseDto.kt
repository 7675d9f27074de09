/*
 * Serializable punch button response; each field defaults to null when its key is absent.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchButtonResponseDto(
    val code: String? = null,
    val display: String? = null,
    val enableLLControl: Boolean? = null
)
