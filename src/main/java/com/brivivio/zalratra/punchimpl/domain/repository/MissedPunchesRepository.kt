/*
 * Declares access to missed punches in the same shape as ActivitiesRepository: fetch by FetchMode,
 * then read the loaded items as a flow or by id. A separate count flow is refreshed by
 * refreshMissedPunchCount, which can be told to use the cache.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punchimpl.data.model.MissedPunchResponse
import kotlinx.coroutines.flow.Flow

interface MissedPunchesRepository {

    suspend fun invalidateMissedPunches()

    fun getMissedPunches(): Flow<List<MissedPunchResponse>>

    suspend fun getMissedPunchById(id: Int): MissedPunchResponse?

    suspend fun fetchMissedPunches(mode: FetchMode): Result<Boolean>

    fun getMissedPunchCount(): Flow<Int>

    suspend fun refreshMissedPunchCount(useCache: Boolean): Result<Unit>
}
