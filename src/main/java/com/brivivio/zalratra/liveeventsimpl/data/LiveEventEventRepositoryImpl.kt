/*
 * Fetches live-event configuration, a room's state and a room's changes since a revision from the
 * remote API. Each request runs inside apiCall, and the response is turned into a domain model
 * through Result.map.
 */
package com.brivivio.zalratra.liveeventsimpl.data

import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.liveeventsimpl.data.remote.LiveApi
import com.brivivio.zalratra.liveeventsimpl.data.remote.toLiveEventsConfig
import com.brivivio.zalratra.liveeventsimpl.data.remote.toLiveRoomState
import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesRequestDto
import com.brivivio.zalratra.liveeventsimpl.data.shared.toDomain
import com.brivivio.zalratra.liveeventsimpl.domain.LiveEventRepository
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChannel
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventsConfig
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoom
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoomState
import com.brivivio.zalratra.liveeventsimpl.domain.model.RoomChanges

internal class LiveEventEventRepositoryImpl(
    private val liveApi: LiveApi,
) : LiveEventRepository {

    /**
     * The mapping runs only on a successful Result, and a failure passes through unchanged.
     */
    override suspend fun getLiveEventsConfig(): Result<LiveEventsConfig> = apiCall {
        liveApi.fetchLiveEventsConfig()
    }.map {
        it.toLiveEventsConfig()
    }

    /**
     * Room state is requested with the channel token in the prefixed form that getSpToken builds.
     * Room changes instead send the raw token inside the request body.
     */
    override suspend fun getRoomState(liveChannel: LiveChannel): Result<LiveRoomState> = apiCall {
        liveApi.fetchRoomState(
            token = getSpToken(liveChannel),
            roomId = liveChannel.id,
        )
    }.map {
        it.toLiveRoomState()
    }

    override suspend fun getRoomChanges(revision: Int, liveRoom: LiveRoom): Result<RoomChanges> =
        apiCall {
            with(liveRoom) {
                val liveChannelId = channel.id
                // The API takes a map keyed by channel id, so one room is sent as a single-entry
                // map. That entry carries the caller's revision plus the instance id and occupancy
                // from the room's current state.
                val responseMap =
                    liveApi.fetchRoomChanges(
                        mapOf(
                            liveChannelId to RoomChangesRequestDto(
                                revision = revision,
                                token = channel.token,
                                instanceId = roomState.instanceId,
                                occupancy = roomState.occupancy,
                            ),
                        ),
                    )

                // The response is keyed the same way. If it has no entry for this channel id, an
                // ApiDataException is thrown inside the apiCall block rather than a null being
                // returned.
                responseMap[liveChannelId]
                    ?: throw ApiDataException(message = "Changes for requested room are missing.")
            }
        }.map {
            it.toDomain()
        }

    /**
     * Fills the template, so a token of abc becomes SPToken abc.
     */
    private fun getSpToken(channel: LiveChannel) =
        String.format(SP_AUTHORISATION_TOKEN_TEMPLATE, channel.token)

    private companion object {
        const val SP_AUTHORISATION_TOKEN_TEMPLATE = "SPToken %s"
    }
}
