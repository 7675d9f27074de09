/*
 * Builds one stream of punch state by combining six inputs: the latest punch response,
 * acknowledged rejected punch ids, missed punch count, pending punches, sync status and a
 * cost-center display string. The cost-center string comes from a separate chain. That chain
 * reacts only to changes in the response's current labor levels and looks their display string up
 * through the cost centers repository, starting from a placeholder. Each combined emission picks
 * the newest pending punch and maps the response to a PunchState. When no response exists yet, it
 * falls back to a loading state.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.punchv2impl.data.model.PendingPunch
import com.brivivio.zalratra.punchv2impl.domain.model.PunchState
import com.brivivio.zalratra.punchv2impl.domain.model.mapToPunchState
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.CostCentersRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class GetPunchStateUseCase(
    private val punchRepository: PunchRepository,
    private val costCentersRepository: CostCentersRepository,
    private val addPunchRepository: AddPunchRepository,
    private val getPunchSyncStateUseCase: GetPunchSyncStateUseCase,
) {
    /**
     * Responses whose labor levels did not change are skipped. When new levels arrive,
     * transformLatest cancels the unfinished lookup for the old ones, so its result is not
     * emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val costCenterCodeAndPunchStateFlow: Flow<String> = punchRepository.punchState
        .distinctUntilChangedBy { it?.currentLaborLevels }
        .transformLatest { response ->
            getCostCenterCodeFlow(response?.currentLaborLevels)
                .also { emitAll(it) }
        }

    /**
     * kotlinx combine emits only after all six flows have emitted once, then again on any change.
     * The cost-center flow's immediate placeholder keeps the repository lookup from delaying the
     * first state.
     */
    operator fun invoke(): Flow<PunchState> = combine(
        punchRepository.punchState,
        punchRepository.acknowledgedRejectedPunchIds,
        punchRepository.missedPunchCount,
        addPunchRepository.pendingPunches,
        getPunchSyncStateUseCase(),
        costCenterCodeAndPunchStateFlow,
    ) { response, acknowledgedRejectedPunchIds, missedPunchCount, pendingPunches, isSyncing, costCentersDisplayString ->
        // Get most recent pending punch
        val mostRecentPendingPunch = pendingPunches.maxByOrNull { it.date }
        // Example: pending punches dated 09:00 and 12:00 yield the 12:00 one, tagged with the
        // current sync flag; an empty list yields null here.
        val mostRecent = mostRecentPendingPunch?.let {
            PendingPunch(
                punchType = it.punchType,
                time = it.date,
                costCenters = it.costCenters,
                costCentersDisplayString = it.costCentersDisplayString,
                isSyncing = isSyncing,
            )
        }

        val punchState = if (response != null) {
            response.mapToPunchState(
                acknowledgedRejectedPunchIds = acknowledgedRejectedPunchIds,
                pendingPunchCount = pendingPunches.size,
                errorCount = missedPunchCount,
                latestPendingPunch = mostRecent,
                costCentersCode = costCentersDisplayString,
            )
        } else {
            null
        }
        // A null response yields a loading state that still reports the pending and missed counts.
        punchState ?: PunchState(
            defaultPunchAction = null,
            pendingPunchCount = pendingPunches.size,
            errorCount = missedPunchCount,
            isLoading = true,
            isProcessing = false,
        )
    }

    /**
     * Emits the placeholder first, then the looked-up string; if the lookup also returns the
     * placeholder, distinctUntilChanged drops the repeat.
     */
    @VisibleForTesting
    fun getCostCenterCodeFlow(currentLaborLevels: String?): Flow<String> = flow {
        emit(getCostCenterCode(currentLaborLevels))
    }.onStart { emit(COST_CENTERS_CODE_DEFAULT_VALUE) }
        .distinctUntilChanged()

    /**
     * Null labor levels are passed to the repository as an empty string.
     */
    private suspend fun getCostCenterCode(currentLaborLevels: String?): String =
        costCentersRepository.getCostCenterLevelDisplayString(currentLaborLevels.orEmpty())

    // Combines six flows of different types into one, passing the latest typed values to the transform.
    @Suppress("UNCHECKED_CAST")
    private inline fun <T1, T2, T3, T4, T5, T6, R> combine(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        crossinline transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
    ): Flow<R> = kotlinx.coroutines.flow.combine(flow1, flow2, flow3, flow4, flow5, flow6) { args: Array<Any?> ->
        transform(
            args[0] as T1,
            args[1] as T2,
            args[2] as T3,
            args[3] as T4,
            args[4] as T5,
            args[5] as T6,
        )
    }
}
