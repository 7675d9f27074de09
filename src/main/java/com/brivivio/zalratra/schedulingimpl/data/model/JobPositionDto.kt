/*
 * Serializable job position; positionKey is required, while code and title may be null.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class JobPositionDto(
    val positionKey: Int,
    val code: String?,
    val title: String?,
)
