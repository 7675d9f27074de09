/*
 * Fetch calls report only success or failure, and badge data is read separately through flows of
 * all badges or of one badge's count.
 */
package com.brivivio.zalratra.badgesapi

import kotlinx.coroutines.flow.Flow

interface BadgeCountRepository {
  suspend fun fetchBadgeCount(badge: String, useCache: Boolean): Result<Unit>
  suspend fun fetchBadgeCounts(useCache: Boolean): Result<Unit>
  fun getBadges(): Flow<List<Badge>>
  fun getBadgeCountFlow(badge: String): Flow<Int>
}
