package com.brivivio.zalratra.homedata.remote.dto

import kotlinx.serialization.Serializable

/**
 * The action taken on one task, named by the cached reference id and category code.
 */
@Serializable
data class SendTaskActionRequestDto(
    val referenceId: String,
    val categoryCode: String,
    val action: String,
)
