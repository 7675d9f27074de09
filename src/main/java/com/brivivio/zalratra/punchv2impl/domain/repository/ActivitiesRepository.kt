/*
 * Contract for punch activity history: flows of the loaded list, days loaded and latest entry,
 * plus FetchMode paging, lookup by id and invalidation.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import kotlinx.coroutines.flow.Flow

interface ActivitiesRepository {
    val activities: Flow<List<PunchActivityResponse>>
    val activitiesDaysLoaded: Flow<Int>
    val latestActivity: Flow<PunchActivityResponse?>

    suspend fun fetchActivities(mode: FetchMode): Result<Boolean>
    suspend fun getActivityById(id: Int): PunchActivityResponse?
    suspend fun invalidateActivities()
}
