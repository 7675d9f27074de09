package com.brivivio.zalratra.liveeventsimpl.domain.model

/**
 * Represents changes to topics that consumer has subscribed
 */
data class LiveChangeData(
    val topic: String,
    val revision: Int,
    val data: String // Changed payload for the topic
)
