package com.brivivio.zalratra.liveeventsimpl.domain.model

/**
 * Configuration for live events, including channel information and server URL.
 */
data class LiveEventsConfig(
    val personalLiveChannel: LiveChannel,
    val companyLiveChannel: LiveChannel,
    val liveServerUrl: String
)
