/*
 * Declares the contract for any source that supplies a flow of live event data.
 */
package com.brivivio.zalratra.liveeventsimpl.data

import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventData
import kotlinx.coroutines.flow.Flow

interface LiveChannelPollingManager {
    fun getLiveEvents(): Flow<LiveEventData>
}
