/*
 * Maps the config DTO to the domain LiveEventsConfig, converting both channels with one local
 * helper and passing the server URL through unchanged.
 */
package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChannel
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventsConfig

internal fun LiveEventsConfigDto.toLiveEventsConfig(): LiveEventsConfig {
    // Declared inside the function, so this channel mapping can be used only here.
    fun LiveChannelDto.toLiveChannel(): LiveChannel = LiveChannel(id, token, tokenValidUntil)

    return LiveEventsConfig(
        personalLiveChannel = personalChannel.toLiveChannel(),
        companyLiveChannel = companyChannel.toLiveChannel(),
        liveServerUrl = liveServerUrl,
    )
}
