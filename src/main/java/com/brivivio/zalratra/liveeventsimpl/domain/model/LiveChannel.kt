package com.brivivio.zalratra.liveeventsimpl.domain.model

import kotlinx.datetime.Instant

/**
 * Pairs a channel id with a token that expires at validUntil.
 */
data class LiveChannel(
    val id: String,
    val token: String,
    val validUntil: Instant, // This value indicates when token will become invalid
)
