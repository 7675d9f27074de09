/*
 * Publishes badge list state as a flow, optionally restricted to awardable badges, and maps one
 * badge DTO to another.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.repository

import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionBadgeDto
import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState

import kotlinx.coroutines.flow.Flow

interface RecognitionBadgeRepository {
    fun getBadgeState(onlyAwardableBadges: Boolean = false): Flow<BadgeListState>
    fun updateImageUrlFromCache(badgeToUpdate: RecognitionBadgeDto): RecognitionBadgeDto
}
