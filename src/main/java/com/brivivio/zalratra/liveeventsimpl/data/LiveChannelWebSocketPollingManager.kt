/*
 * Runs a long-poll loop for one room type over a shared WebSocket. Each distinct PollInfo value
 * emitted by pollInfoState sends one "pollRoomsRaw" command whose id comes from the counter. Each
 * matching response bumps the counter and updates the revision, which emits a new value and so
 * sends the next command. getLiveEvents joins both halves: it decodes incoming messages into
 * LiveEventData and re-seeds the state whenever LiveRoomManager yields a new room. A single
 * activeCommandJob holds either a resend timer or an error back-off, and it is cancelled when the
 * event flow ends.
 */
package com.brivivio.zalratra.liveeventsimpl.data

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.liveevents.model.JsonInstanceProvider
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesDto
import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesRequestDto
import com.brivivio.zalratra.liveeventsimpl.data.shared.toDomain
import com.brivivio.zalratra.liveeventsimpl.data.websocket.connection.WebSocketConnection
import com.brivivio.zalratra.liveeventsimpl.data.websocket.model.WebSocketRequestDto
import com.brivivio.zalratra.liveeventsimpl.data.websocket.model.WebSocketResponseDto
import com.brivivio.zalratra.liveeventsimpl.domain.LiveRoomManager
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChannel
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventData
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoom
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoomState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Polls LiveChannel changes using a WebSocket connection and translates the results into
 * LiveEventData.
 */
class LiveChannelWebSocketPollingManager(
    private val liveRoomManager: LiveRoomManager,
    private val roomType: LiveRoomType,
    private val scope: CoroutineScope,
    private val webSocketConnection: WebSocketConnection,
    private val webSocketJson: Json = JsonInstanceProvider.provide(),
) : LiveChannelPollingManager {

    /**
     * Equality matters here: StateFlow drops a value equal to the current one, so every re-poll
     * must change commandIdCounter to produce an emission and a new command.
     */
    data class PollInfo(val channelId: String, val commandIdCounter: Int, val lastRevision: Int)

    /**
     * Starts with no channel; the first room update fills in channelId and lastRevision before any
     * command is sent.
     */
    private val pollInfoState = MutableStateFlow(PollInfo("", 0, 0))

    override fun getLiveEvents(): Flow<LiveEventData> =
        channelFlow {
            /**
             * Both collectors run as children of the channelFlow scope, so collecting the result
             * starts them together and cancelling it stops both.
             */
            webSocketConnection.messages
                .mapNotNull { message -> processWebSocketMessage(message) }
                .onEach { webSocketData -> send(webSocketData) }
                .launchIn(this)

            /**
             * flatMapLatest drops the previous room's pollInfoState collector when a new room
             * arrives, so only the latest room drives commands.
             */
            liveRoomManager
                .getLiveRoom(roomType)
                .flatMapLatest { liveRoom -> sendPollCommandsForNewLiveRoom(liveRoom) }
                .launchIn(this)
        }.onCompletion {
            activeCommandJob?.cancel()
            activeCommandJob = null
        }

    /**
     * Shared by startTimeout and the error branch of processWebSocketMessage; assigning a new job
     * always cancels the previous one first, so at most one timer runs.
     */
    private var activeCommandJob: Job? = null

    private fun sendPollCommandsForNewLiveRoom(liveRoom: LiveRoom): Flow<PollInfo> {
        // The counter is bumped even if the channel is unchanged, so any reply still in flight for
        // the old room carries an id that no longer matches.
        pollInfoState
            .update { pollInfo ->
                pollInfo.copy(
                    channelId = liveRoom.channel.id,
                    commandIdCounter = pollInfo.commandIdCounter + 1,
                    lastRevision = liveRoom.roomState.lastRevision,
                )
            }
        // StateFlow replays its current value on collection, so the first poll goes out at once;
        // each later bump sends the next one.
        return pollInfoState
            .onEach { pollInfo -> sendPollCommandWithTimeout(liveRoom.channel, pollInfo, liveRoom.roomState) }
    }

    private fun sendPollCommandWithTimeout(
        channel: LiveChannel,
        pollInfo: PollInfo,
        roomState: LiveRoomState,
    ) {
        // A new command replaces any pending timer, so the timeout always belongs to the latest
        // command id.
        sendPollCommand(channel, pollInfo, roomState)
        startTimeout(pollInfo, channel, roomState)
    }

    private fun processWebSocketMessage(message: String): LiveEventData? {
        val liveMessage = try {
            webSocketJson.decodeFromString<WebSocketResponseDto>(message)
        } catch (e: Exception) {
            Logger.error("LivePollingManager#processWebSocketMessage Failed to parse message: $message", LogCategory.LiveClient)
            return null
        }

        val pollInfo = pollInfoState.value
        // Ids are compared as strings built by getCommandId, e.g. counter 7 gives "7-" followed by
        // roomType, so replies to any earlier counter are dropped.
        if (liveMessage.id != getCommandId(pollInfo)) {
            Logger.debug("LiveChannelWebSocketPollingManager#processWebSocketMessage Ignoring response with commandId ${liveMessage.id}, waiting for ${getCommandId(pollInfo)}.", LogCategory.LiveClient)
            return null
        }

        liveMessage.error?.let { error ->
            Logger.warning("LiveChannelWebSocketPollingManager#processWebSocketMessage an error occurred: $error", LogCategory.LiveClient)
            when (error.code) {
                // These errors are not retried; the live room is invalidated instead.
                403, 412 -> {
                    // No counter bump happens on this path, so polling stops until the room
                    // manager emits a replacement room.
                    liveRoomManager.invalidateLiveRoom(pollInfo.channelId)
                }
                else -> {
                    // Bumping the counter after commandTimeout triggers a re-poll with the same revision.
                    activeCommandJob?.cancel()
                    activeCommandJob = scope.launch {
                        delay(commandTimeout)
                        pollInfoState.update { pollInfo -> pollInfo.copy(commandIdCounter = pollInfo.commandIdCounter + 1) }
                    }
                    return LiveEventData.Error
                }
            }
            return null
        }

        // The result map is keyed by channel id, matching the single params entry built in
        // sendPollCommand.
        val result: RoomChangesDto? = liveMessage.result?.get(pollInfo.channelId)
        if (result == null) {
            Logger.warning("LiveChannelWebSocketPollingManager#processWebSocketMessage Room Changes are missing for channel ${pollInfo.channelId}", LogCategory.LiveClient)
            // The bump re-polls at once with the unchanged revision.
            pollInfoState.update { pollInfo -> pollInfo.copy(commandIdCounter = pollInfo.commandIdCounter + 1) }
            return null
        }

        val lastRevision = result.lastRevision ?: 0
        // Example: stored revision 50 and reply revision 151 give 101 > 100, so ObsoleteState is
        // returned; reply 150 gives exactly 100 and is treated as normal changes. A missing
        // revision becomes 0 and never counts as a gap.
        val hasRevisionGap = lastRevision - pollInfo.lastRevision > REVISION_GAP
        if (hasRevisionGap) {
            pollInfoState.update { prev ->
                prev.copy(
                    commandIdCounter = prev.commandIdCounter + 1,
                    lastRevision = lastRevision,
                )
            }
            return LiveEventData.ObsoleteState
        }

        // The counter advances even when no usable changes follow, so the next poll is always
        // sent.
        pollInfoState.update { prev ->
            prev.copy(
                commandIdCounter = prev.commandIdCounter + 1,
                lastRevision = result.lastRevision ?: prev.lastRevision,
            )
        }

        val roomChanges = result.changes
            .mapNotNull { change ->
                change.toDomain()
                    ?.takeIf { it.data.isNotBlank() }
            }

        // Returns null for an empty list, so nothing is emitted downstream for that reply.
        return LiveEventData.Changes(roomChanges)
            .takeIf { _ -> roomChanges.isNotEmpty() }
    }

    private fun getCommandId(pollInfo: PollInfo) = "${pollInfo.commandIdCounter}-$roomType"

    /**
     * Resends the same pollInfo, and thus the same command id, every commandTimeout until a reply
     * advances the state or another job replaces this one.
     */
    private fun startTimeout(pollInfo: PollInfo, channel: LiveChannel, roomState: LiveRoomState) {
        activeCommandJob?.cancel()
        activeCommandJob = scope.launch {
            delay(commandTimeout)
            Logger.warning(
                "LiveChannelWebSocketPollingManager command ${getCommandId(pollInfo)} timed out after ${commandTimeout.inWholeSeconds}s, retrying",
                LogCategory.LiveClient,
            )
            sendPollCommandWithTimeout(channel, pollInfo, roomState)
        }
    }

    private fun sendPollCommand(
        channel: LiveChannel,
        pollInfo: PollInfo,
        roomState: LiveRoomState,
    ) {
        // The revision sent is the last one accepted, so the server is asked for changes after it.
        val pullCommand = WebSocketRequestDto(
            id = getCommandId(pollInfo),
            params = mapOf(
                channel.id to RoomChangesRequestDto(
                    revision = pollInfo.lastRevision,
                    token = channel.token,
                    instanceId = roomState.instanceId,
                    occupancy = roomState.occupancy,
                ),
            ),
            command = "pollRoomsRaw",
        )
        webSocketConnection.send(webSocketJson.encodeToString(pullCommand))
    }

    companion object {
        /**
         * Maximum revision jump still handled as incremental changes; a larger jump reports
         * ObsoleteState.
         */
        private const val REVISION_GAP = 100
        /**
         * Used both as the wait before resending an unanswered command and as the back-off after a
         * retryable error.
         */
        internal val commandTimeout: Duration = 40.toDuration(DurationUnit.SECONDS)
    }
}
