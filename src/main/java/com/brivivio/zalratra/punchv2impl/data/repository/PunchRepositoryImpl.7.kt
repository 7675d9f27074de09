package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToResponse
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class PunchRepositoryImpl(
    private val punchApi: PunchApi,
) : PunchRepository {
    private val _activities =
        MutableStateFlow<List<PunchActivityResponse>?>(value = null)
    private val _activitiesDaysLoaded = MutableStateFlow(value = 0)
    private val _missedPunches =
        MutableStateFlow<List<MissedPunchResponse>?>(value = null)
    private val _recentCostCenters =
        MutableStateFlow<CostCenterSuggestions>(value = CostCenterSuggestions.Loading)
    private var activitiesExpiryJob: Job? = null
    private var activitiesRefreshJob: Job? = null
    private suspend fun fetchActivitiesInternal(mode: FetchMode): Result<Boolean> {
        // Only LoadMore continues from the days already loaded; Refresh always restarts at offset
        // 0. For example, after two pages daysLoaded is 20, so LoadMore requests offset 20, count
        // 10, and then records 30.
        val daysLoaded = if (mode == FetchMode.LoadMore) _activitiesDaysLoaded.value else 0
        val daysLoadedAdd = 10
        return apiCall {
            punchApi.getPunchActivities(
                offset = daysLoaded,
                count = daysLoadedAdd,
            )
        }.onSuccess { dtos ->
            val activities = dtos.mapNotNull { it.mapToResponse() }.sorted()
            if (mode is FetchMode.LoadMore) {
                // Newly loaded activities come first; duplicates by id are dropped
                _activities.value = (activities + (_activities.value ?: emptyList()))
                    .distinctBy { it.punchActivityId }
            } else {
                _activities.value = activities
            }
            // This adds to the captured offset rather than the current value, so a Refresh resets
            // the count to 10.
            _activitiesDaysLoaded.update { daysLoaded + daysLoadedAdd }
        }.onFailure {
            Logger.warning("PunchRepositoryImpl#fetchPunchActivities: $it", LogCategory.PunchV2)
        }.map { true }
    }

    override suspend fun invalidateActivities() {
        Logger.debug("PunchRepositoryImpl#invalidateActivities", LogCategory.PunchV2)
        // Null marks the list as not loaded, which is distinct from an empty result.
        _activities.value = null
        _activitiesDaysLoaded.value = 0
        activitiesExpiryJob?.cancel()
        activitiesRefreshJob?.cancel()
    }

    override suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>> {
        return apiCall(
            block = {
                punchApi.getCostCenterLevels(
                    dataId = levelId,
                    filter = filter,
                ).data.orEmpty().filter { it.code.isNotEmpty() }
                    .map {
                        PunchCostCenterValueResponse(
                            name = it.code,
                            description = it.description,
                        )
                    }
            },
        )
    }

    override fun saveRecentCostCenters(data: CostCenterSuggestions) {
        _recentCostCenters.value = data
    }

    override suspend fun getMissedPunchById(id: Int): MissedPunchResponse? {
        _missedPunches.value?.find { it.id == id }?.let { return it }
        // A missed punch can also be found nested in a cached activity, which avoids a network
        // call.
        _activities.value?.find { it.missedPunch?.id == id }?.missedPunch?.let { return it }
        // Returns null if the refresh fails or the id is still not in the cache.
        return fetchMissedPunchesInternal(mode = FetchMode.Refresh)
            .getOrNull()?.let { _missedPunches.value?.find { it.id == id } }
    }

    override suspend fun getActivityById(id: Int): PunchActivityResponse? {
        _activities.value?.find { it.punchActivityId == id }?.let { return it }
        // On a cache miss, a Refresh replaces the whole list with the first 10 days and drops any
        // pages loaded earlier.
        return fetchActivitiesInternal(mode = FetchMode.Refresh)
            .getOrNull()?.let { _activities.value?.find { it.punchActivityId == id } }
    }

}
