package com.brivivio.zalratra.termsandconditionsimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Serializable payload whose nullable success must be exactly true for the repository to accept
 * it.
 */
@Serializable
data class UpdateUserAcknowledgementDataDto(
    val success: Boolean?,
)
