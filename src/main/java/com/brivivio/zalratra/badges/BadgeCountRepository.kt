package com.brivivio.zalratra.badges

import kotlinx.coroutines.flow.Flow

/** Fetches badge counts and exposes them as flows. */
interface BadgeCountRepository {
    /** returns a flow of the list of [Badge] */
    fun getBadges(): Flow<List<Badge>>

    /** returns a flow of count for [badge] */
    fun getBadgeCountFlow(badge: String): Flow<Int>

    /** fetches the badge count for [badge] */
    suspend fun fetchBadgeCount(
        badge: String,
        useCache: Boolean,
    ): Result<Unit>

    /** fetches the badge counts */
    suspend fun fetchBadgeCounts(useCache: Boolean): Result<Unit>

    /** sets the count for [badge] to [count] until the next fetch */
    fun overrideBadgeCount(badge: String, count: Int)
}
