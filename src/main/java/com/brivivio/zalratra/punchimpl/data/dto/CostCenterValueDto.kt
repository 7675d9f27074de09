/*
 * Serializable value for a level, holding a code and a title that may each be null.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCenterValueDto(
    val code: String?,
    val title: String?,
)
