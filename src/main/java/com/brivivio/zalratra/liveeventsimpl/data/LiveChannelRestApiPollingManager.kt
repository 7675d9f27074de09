/*
 * Polls a REST endpoint for changes to the live room of one room type and turns the results into a
 * flow of LiveEventData. Each room emitted by the live room manager starts a new polling loop, and
 * transformLatest cancels the previous loop. Each PollInfo reaching the loop triggers one
 * getRoomChanges request. The success or failure handler then launches a delayed coroutine in the
 * shared scope that emits the next PollInfo into pollInfoState, which keeps the loop running.
 * errorCount and scheduledPoll live on the instance, so every loop shares them.
 */
package com.brivivio.zalratra.liveeventsimpl.data

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.domain.LiveEventRepository
import com.brivivio.zalratra.liveeventsimpl.domain.LiveRoomManager
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventData
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoom
import com.brivivio.zalratra.liveeventsimpl.domain.model.RoomChanges
import kotlin.ranges.coerceAtMost
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
internal class LiveChannelRestApiPollingManager(
    private val liveRoomManager: LiveRoomManager,
    private val liveEventRepository: LiveEventRepository,
    private val roomType: LiveRoomType,
    private val scope: CoroutineScope,
) : LiveChannelPollingManager {
    /**
     * Counts consecutive failed requests and is zeroed by any success. It sets the backoff
     * exponent and whether a failure is logged as a warning.
     */
    private var errorCount = 0

    /**
     * The pending delayed emit into pollInfoState, if any.
     */
    private var scheduledPoll: Job? = null

    @VisibleForTesting
    data class PollInfo(
        val channelId: String,
        val lastRevision: Int,
    )

    /**
     * With replay = 1 and DROP_OLDEST, emit never suspends, and only the newest pending PollInfo
     * is kept.
     */
    @VisibleForTesting
    internal val pollInfoState = MutableSharedFlow<PollInfo>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Live events from the rest API.
     */
    override fun getLiveEvents(): Flow<LiveEventData> =
        liveRoomManager.getLiveRoom(roomType).transformLatest {
            emitAll(sendPollCommandsForNewLiveRoom(it))
        }

    @VisibleForTesting
    internal suspend fun sendPollCommandsForNewLiveRoom(liveRoom: LiveRoom): Flow<LiveEventData> {
        return pollInfoState
            .onStart {
                Logger.debug(
                    "LiveChannelLongPollPollingManager#sendPollCommandsForNewLiveRoom onStart for $liveRoom",
                    LogCategory.LiveClient,
                )
                scheduledPoll?.cancel()
                // Clears the PollInfo left over from the previous room, so the new loop does not
                // replay it with a stale revision.
                pollInfoState.resetReplayCache()
                // This emit goes straight downstream rather than into pollInfoState, so the first
                // request for the room runs at once from the room's stored revision.
                emit(PollInfo(liveRoom.channel.id, liveRoom.roomState.lastRevision))
            }
            .mapNotNull { pollInfo ->
                liveEventRepository.getRoomChanges(
                    pollInfo.lastRevision,
                    liveRoom
                ).fold(
                    {
                        // Both handlers may return null, and mapNotNull then emits nothing for
                        // that poll.
                        handleGetRoomChangesSuccess(it, pollInfo)
                    },
                    { error ->
                        handleGetRoomChangesFailure(error, liveRoom, pollInfo)
                    }
                )
            }
    }

    @VisibleForTesting
    internal fun handleGetRoomChangesFailure(
        error: Throwable,
        liveRoom: LiveRoom,
        pollInfo: PollInfo,
    ): LiveEventData? {
        val errorMessage =
            "LiveChannelPollingManager#sendPollCommandsForNewLiveRoom an error occurred: $error, errorCount = $errorCount"
        // A failure logs a warning when errorCount is 0, 100, 200 and so on, and info otherwise.
        if (errorCount % REVISION_GAP == 0)
            Logger.warning(errorMessage, LogCategory.LiveClient)
        else Logger.info(errorMessage, LogCategory.LiveClient)
        if (error is ServerErrorResult) {
            if (error.httpErrorCode == 412 /*HTTP_PRECONDITION_FAILED*/ ||
                error.httpErrorCode == 403
            ) {
                // No next poll is scheduled on this branch, so this room's loop stops issuing
                // requests.
                liveRoomManager.invalidateLiveRoom(liveRoom.channel.id)
            } else scheduleNext(pollInfo, errorCount)
        } else scheduleNext(pollInfo, errorCount)
        // The count is raised after scheduling, so the first retry waits 200 ms.
        errorCount++
        return null
    }

    @VisibleForTesting
    internal fun handleGetRoomChangesSuccess(
        roomChanges: RoomChanges,
        pollInfo: PollInfo,
    ): LiveEventData? {
        errorCount = 0
        Logger.debug(
            "LiveChannelLongPollPollingManager#handleGetRoomChangesSuccess $roomChanges",
            LogCategory.LiveClient,
        )
        // A missing revision becomes 0 here. With a non-negative previous revision, the difference
        // cannot exceed the gap.
        val newLastRevision = roomChanges.lastRevision ?: 0
        // For example, going from revision 50 to 200 is a gap of 150, which exceeds 100. The
        // changes are discarded, polling resumes from 200, and ObsoleteState is emitted.
        if (newLastRevision - pollInfo.lastRevision > REVISION_GAP) {
            Logger.info(
                "LiveChannelLongPollPollingManager#handleGetRoomChangesSuccess " +
                        "${newLastRevision - pollInfo.lastRevision} revisions missed -> obsoleteState.",
                LogCategory.LiveClient,
            )
            scheduleNext(pollInfo.copy(lastRevision = newLastRevision), errorCount = 0)
            return LiveEventData.ObsoleteState
        }
        // A null revision keeps the previous one, so the next poll asks from the same point.
        scheduleNext(
            pollInfo.copy(lastRevision = roomChanges.lastRevision ?: pollInfo.lastRevision),
            errorCount = 0
        )
        // Entries with blank data are dropped, and if none remain no event is emitted.
        return roomChanges.changes.filter { it.data.isNotBlank() }
            .takeIf { it.isNotEmpty() }?.let {
                LiveEventData.Changes(it)
            }
    }

    private fun scheduleNext(pollInfo: PollInfo, errorCount: Int) {
        // Cancelling first keeps at most one delayed poll pending.
        scheduledPoll?.cancel()
        scheduledPoll = scope.launch {
            val pollDelay =
                retryDelay.times(Math.pow(2.0, errorCount.toDouble())).coerceAtMost(maxRetryDelay)
            delay(pollDelay)
            pollInfoState.emit(pollInfo)
        }
    }

    companion object {
        /**
         * Serves both as the revision gap that triggers ObsoleteState and as the interval between
         * warning-level failure logs.
         */
        private const val REVISION_GAP = 100
        internal val retryDelay = 200.milliseconds
        internal val maxRetryDelay = 30.seconds
    }
}
