/*
 * Declares access to punch activities. fetchActivities loads data according to a FetchMode, and
 * the flows and id lookup read activities, the latest one and the count of days loaded.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.Flow

interface ActivitiesRepository {

    suspend fun invalidateActivities()

    fun getActivities(): Flow<List<PunchActivityResponse>>

    suspend fun getActivityById(id: Int): PunchActivityResponse?

    suspend fun fetchActivities(mode: FetchMode): Result<Boolean>

    fun getLatestActivity(): Flow<PunchActivityResponse?>

    fun getActivitiesDaysLoaded(): Flow<Int>
}
