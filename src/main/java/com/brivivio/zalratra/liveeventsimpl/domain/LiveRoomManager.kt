/*
 * Keeps one live room flow per room type, built on a shared map of cached channels. getLiveRoom
 * turns each change of that map into a channel lookup and then a room-state fetch, and retries
 * failures with capped exponential backoff. getLiveChannel runs under a mutex: it returns a cached
 * channel while its validUntil is still ahead, and otherwise fetches the whole config, replaces
 * the map and schedules per-type removal jobs. Removing an entry, by a scheduled job or by
 * invalidateLiveRoom, emits a new map, so every room flow looks up its channel again.
 */
package com.brivivio.zalratra.liveeventsimpl.domain

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChannel
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventsConfig
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoom
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LiveRoomManager(
    private val liveEventRepository: LiveEventRepository,
    private val timeProvider: TimeProvider,
    private val scope: CoroutineScope,
) {
    private val liveRoomMap = ConcurrentHashMap<LiveRoomType, Flow<LiveRoom>>()
    private val scheduledRefreshJobs = ConcurrentHashMap<LiveRoomType, Job>()
    private val liveChannelsMutex = Mutex()
    private val liveChannelMap = MutableStateFlow<Map<LiveRoomType, LiveChannel>>(emptyMap())

    fun getLiveRoom(roomType: LiveRoomType): Flow<LiveRoom> {
        // The flow is cached per room type and is cold, so each collector runs the whole pipeline
        // on its own.
        return liveRoomMap.getOrPut(roomType) {
            Logger.debug("LiveRoomManager#getLiveRoom creating flow for roomType: $roomType", LogCategory.LiveClient)

            liveChannelMap
                .mapLatest {
                    // getOrThrow turns a failed fetch into an exception, so the retry below
                    // subscribes to liveChannelMap again.
                    getLiveChannel(roomType).getOrThrow()
                }.distinctUntilChanged()
                .retryIndefinitely("LiveRoomManager#getLiveRoom Failed to get refresh live channels")
                .mapLatest {
                    LiveRoom(
                        channel = it,
                        roomState = liveEventRepository.getRoomState(it).getOrThrow(),
                        roomType = roomType,
                    )
                }.retryIndefinitely("LiveRoomManager#getLiveRoom Failed to get room state")
        }
    }

    /**
     * Dropping the matching entry makes room flows of that type fetch a fresh config. An unknown
     * id leaves the map unchanged.
     */
    fun invalidateLiveRoom(channelId: String) {
        Logger.info("LiveRoomManager#invalidateLiveRoom for $channelId", LogCategory.LiveClient)

        liveChannelMap.update { channels ->
            val channelEntry = channels.entries.find { it.value.id == channelId }

            if (channelEntry != null) {
                channels - channelEntry.key
            } else {
                Logger.debug("LiveRoomManager#invalidateLiveRoom channel not found $channelId", LogCategory.LiveClient)

                channels
            }
        }
    }

    /**
     * Returns the cached channel while its token is valid, otherwise fetches a fresh config
     */
    private suspend fun getLiveChannel(roomType: LiveRoomType): Result<LiveChannel> {
        // Serialising lookups makes callers that arrive after expiry wait, then find the freshly
        // stored channel instead of fetching again.
        return liveChannelsMutex.withLock {
            Logger.debug("LiveRoomManager#getLiveChannel", LogCategory.LiveClient)

            val liveChannel = liveChannelMap.value[roomType]

            if (liveChannel != null && liveChannel.isTokenValid()) {
                Logger.debug("LiveRoomManager#getLiveChannel token is still valid for roomType: $roomType, returning.", LogCategory.LiveClient)

                return Result.success(liveChannel)
            }

            liveEventRepository.getLiveEventsConfig().also { result ->
                if (result.isSuccess) {
                    val config = result.getOrThrow()
                    Logger.info("LiveRoomManager#getLiveChannel fetch success.", LogCategory.LiveClient)

                    // One config fills every room type, so a single fetch refreshes them all. A
                    // failed fetch leaves the map untouched, and its failure is passed on through
                    // map.
                    val channels = LiveRoomType.entries.associateWith { config.liveChannelForRoomType(it) }
                    liveChannelMap.value = channels
                    scheduleLiveChannelsInvalidation(channels)
                }
            }.map { it.liveChannelForRoomType(roomType) }
        }
    }

    /**
     * This will schedule a job for each channel based on their valid until times
     */
    private fun scheduleLiveChannelsInvalidation(updatedChannels: Map<LiveRoomType, LiveChannel>) {
        updatedChannels.forEach { (roomType, channel) ->
            val refreshDelay = channel.validUntil - timeProvider.instant - tokenValidityThreshold

            // Cancelling the earlier job keeps an older expiry from removing the newer channel.
            scheduledRefreshJobs.get(roomType)?.cancel()

            scheduledRefreshJobs.set(
                roomType,
                scope.launch {
                    delay(refreshDelay)
                    // Holding the mutex keeps this removal from interleaving with a fetch in
                    // progress.
                    liveChannelsMutex.withLock {
                        liveChannelMap.update { map -> map - roomType }
                    }
                },
            )
        }
    }

    private fun <T> Flow<T>.retryIndefinitely(message: String): Flow<T> {
        return retryWhen { cause, attempt ->
            if (attempt % 100 == 0L) { // every 100th attempt, log as a warning instead of info log
                Logger.warning("$message: $cause", LogCategory.LiveClient)
            } else {
                Logger.info("$message: $cause", LogCategory.LiveClient)
            }
            // Waits 100, 200, 400 ms and so on, reaching the 30 second cap from attempt 9 (51.2 s
            // before the cap). Returning true means retrying never stops.
            delay((retryDelay * 2.0.pow(attempt.toInt())).coerceAtMost(maxRetryDelay))
            true
        }
    }

    private fun LiveChannel.isTokenValid(): Boolean {
        // The check is strictly after now. The scheduled removal normally drops the channel 5
        // minutes before this turns false.
        return validUntil > timeProvider.instant
    }

    private fun LiveEventsConfig.liveChannelForRoomType(
        roomType: LiveRoomType,
    ): LiveChannel {
        return when (roomType) {
            LiveRoomType.Personal -> personalLiveChannel
            LiveRoomType.Company -> companyLiveChannel
        }
    }

    private companion object {
        val tokenValidityThreshold = 5.minutes
        val maxRetryDelay = 30.seconds
        val retryDelay = 100.milliseconds
    }
}
