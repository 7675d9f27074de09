/*
 * Keeps badge counts in an in-memory name-to-count map held in a state flow, which it exposes as a
 * stream of the badge list or of one badge's count. Fetch calls send badge names to the remote API
 * and merge the returned counts into that map, so every collector sees the new values. The full
 * fetch takes its names from menu items with badgeCheck set. Overrides write straight into the
 * same map.
 */
package com.brivivio.zalratra.badgesimpl

import com.brivivio.zalratra.badges.Badge
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.badgesimpl.model.BadgeCountRequestDto
import com.brivivio.zalratra.badgesimpl.model.BadgeCountResponseDto
import com.brivivio.zalratra.badgesimpl.model.toDomain
import com.brivivio.zalratra.badgesimpl.remote.BadgesApi
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

class BadgeCountRepositoryImpl(
    private val badgesApi: BadgesApi,
    private val menuRepository: MenuRepository
) : BadgeCountRepository {

    private val cache: MutableStateFlow<Map<String, Int>> = MutableStateFlow(emptyMap())

    override fun getBadges(): Flow<List<Badge>> = cache.mapLatest { map ->
        map.map { (name, count) -> Badge(name, count) }
    }

    override fun getBadgeCountFlow(badge: String): Flow<Int> = cache.map {
        // A badge that was never fetched or overridden reads as 0.
        it.getOrDefault(badge, 0)
    }

    override suspend fun fetchBadgeCount(badge: String, useCache: Boolean) =
        fetchBadgeCountInternal(listOf(badge), useCache)

    /**
     * With no menu data the name list is empty, so no request is sent.
     */
    override suspend fun fetchBadgeCounts(useCache: Boolean) =
        fetchBadgeCountInternal(
            menuRepository.getMenuData()?.menuItems
                ?.filter { it.badgeCheck }
                ?.map { it.type }
                ?: emptyList(),
            useCache
        )

    override fun overrideBadgeCount(badge: String, count: Int) {
        // Replaces only this key and leaves the other counts as they are.
        cache.update { it + (badge to count) }
    }

    private suspend fun fetchBadgeCountInternal(badgeNames: List<String>, useCache: Boolean) =
        apiCall {
            // An empty name list skips the network request, but the call still completes through
            // apiCall.
            if (badgeNames.isNotEmpty()) {
                val response = badgesApi.getBadgeCounts(
                    BadgeCountRequestDto(badgeNames, useCache)
                )

                // update retries the merge if the map changed meanwhile, so no concurrent override
                // is lost.
                cache.update { current ->
                    updateBadges(
                        current,
                        response.data
                    )
                }
            }
        }.mapToUnit()

    // Merges the fetched counts into the current cache; entries that fail to map are skipped.
    private fun updateBadges(
        current: Map<String, Int>,
        badgeCounts: List<BadgeCountResponseDto.DataDto>?
    ): Map<String, Int> {
        // Badges missing from the response keep their old count: a cache of {a=2, b=5} plus a
        // response of a=0 gives {a=0, b=5}.
        return current.toMutableMap().apply {
            (badgeCounts ?: emptyList())
                .mapNotNull { it.toDomain() }
                .forEach { badge ->
                    this@apply[badge.name] = badge.count
                }
        }
    }
}
