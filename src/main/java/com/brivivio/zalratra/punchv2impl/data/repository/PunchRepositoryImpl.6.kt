package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToResponse
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode.LoadMore
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode.Refresh
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class PunchRepositoryImpl(
    private val coroutineScope: CoroutineScope,
) : PunchRepository {

    private val _activities: MutableStateFlow<List<PunchActivityResponse>?> =
        MutableStateFlow(value = null)
    override val activities: Flow<List<PunchActivityResponse>?> = _activities.asStateFlow()

    private var activitiesRefreshJob: Job? = null
    private var activitiesExpiryJob: Job? = null

    private val _missedPunches: MutableStateFlow<List<MissedPunchResponse>?> =
        MutableStateFlow(value = null)
    override val missedPunches: Flow<List<MissedPunchResponse>?> = _missedPunches.asStateFlow()

    private var missedPunchesRefreshJob: Job? = null
    private var missedPunchesExpiryJob: Job? = null

    override suspend fun fetchMissedPunches(mode: FetchMode): Result<Boolean> {
        if (mode is Refresh) {
            // Waiting for an in-flight fetch lets a refresh reuse its result below instead of
            // sending a second request; LoadMore never waits.
            missedPunchesRefreshJob?.join()
        }

        // A refresh that finds data already loaded reuses it instead of fetching again.
        return if (mode is Refresh && _missedPunches.value != null) {
            Result.success(true)
        } else {
            // This runs in the repository scope, so the fetch keeps going and still updates the
            // state if the awaiting caller is cancelled.
            coroutineScope.async {
                // The old timer is stopped before fetching and restarted only on success, so a
                // failed fetch leaves no timer running.
                missedPunchesExpiryJob?.cancel()
                fetchMissedPunchesInternal(mode = mode)
                    .also { result ->
                        if (result.isSuccess) {
                            missedPunchesExpiryJob = coroutineScope.launch {
                                missedPunchesExpiry()
                            }
                        }
                    }
            }.also { deferred ->
                missedPunchesRefreshJob = deferred
            }.await()
        }
    }

    private suspend fun fetchMissedPunchesInternal(mode: FetchMode): Result<Boolean> {
        // LoadMore continues after what is already loaded: with 50 items stored the request uses
        // offset 50, limit 50; with no data it starts at 0.
        val (offset: Int, limit: Int) = when (mode) {
            is LoadMore -> listOf(_missedPunches.value?.size ?: 0, 50)
            is Refresh -> listOf(0, 50)
        }

        return apiCall(block = { missedPunchesPage(offset = offset, limit = limit) })
            .fold(
                onSuccess = { punchModel ->
                    val punches: List<MissedPunchResponse> =
                        punchModel.map { punch -> punch.mapToResponse() }

                    when (mode) {
                        is LoadMore -> {
                            val currentPunches = _missedPunches.value.orEmpty()
                            (punches + currentPunches)
                                .distinctBy { it.id }
                                .sorted()
                        }

                        is Refresh -> punches.sorted()
                    }.also { resultPunches ->
                        _missedPunches.value = resultPunches
                    }

                    // A full page means more items may be available.
                    Result.success(punches.size == limit)
                },
                onFailure = { throwable ->
                    Logger.warning(
                        message = "${PunchRepositoryImpl::class.simpleName}" +
                            "#fetchMissedPunches: $throwable",
                        LogCategory.PunchV2,
                    )
                    Result.failure(throwable)
                },
            )
    }

    override suspend fun invalidateMissedPunches() {
        Logger.debug(
            message = "${PunchRepositoryImpl::class.simpleName}#invalidateMissedPunches",
            LogCategory.PunchV2,
        )
        // Clearing the value first makes the next refresh fetch again rather than reuse stale
        // data.
        _missedPunches.value = null
        missedPunchesExpiryJob?.cancel()
        // Callers still awaiting this fetch get a cancellation instead of a result.
        missedPunchesRefreshJob?.cancel()
    }

    override suspend fun fetchActivities(mode: FetchMode): Result<Boolean> {
        if (mode is Refresh) {
            // The same join-then-reuse rule as for missed punches applies here.
            activitiesRefreshJob?.join()
        }

        // A refresh that finds data already loaded reuses it instead of fetching again.
        return if (mode is Refresh && _activities.value != null) {
            Result.success(true)
        } else {
            coroutineScope.async {
                activitiesExpiryJob?.cancel()
                fetchActivitiesInternal(mode = mode)
                    .also { result ->
                        if (result.isSuccess) {
                            activitiesExpiryJob = coroutineScope.launch {
                                activitiesExpiry()
                            }
                        }
                    }
            }.also { deferred ->
                activitiesRefreshJob = deferred
            }.await()
        }
    }

}
