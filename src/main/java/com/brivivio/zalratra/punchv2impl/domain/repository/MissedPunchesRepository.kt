/*
 * Missed punch contract shaped like the activities one: flows of the list and a count, FetchMode
 * paging, lookup by id, and a separate count refresh that may use a cache.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import kotlinx.coroutines.flow.Flow

interface MissedPunchesRepository {
    val missedPunches: Flow<List<MissedPunchResponse>>
    val missedPunchCount: Flow<Int>

    suspend fun fetchMissedPunches(mode: FetchMode): Result<Boolean>
    suspend fun getMissedPunchById(id: Int): MissedPunchResponse?
    suspend fun invalidateMissedPunches()
    suspend fun refreshMissedPunchCount(useCache: Boolean): Result<Unit>
    fun invalidateFlowAsync()
}
