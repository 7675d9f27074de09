package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.repository.isOfflineError
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.mapToResponse
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchOfflineAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : PunchRepository {
    // Private mutable variables to hold state
    private val _mobilePolicy: MutableStateFlow<MobilePolicyResponse?> =
        MutableStateFlow(null)
    private val _missedPunches = MutableStateFlow<List<MissedPunchResponse>>(emptyList())

    private val _punchActivityPagesLoaded = MutableStateFlow(0)
    /**
     * Starts true so the first initial refresh always fetches.
     */
    private val activitiesNeedsRefresh = AtomicBoolean(true)

    private val missedPunchesInitiallyRefreshed = AtomicBoolean(false)

    /**
     * Initiate a punch, falling back to a local workflow when the server or the device is offline
     *
     * @param punchType The type of punch initiated.
     * @param isManualPunch Whether this punch is part of a manual punch workflow
     */
    override suspend fun initiatePunch(
        punchType: PunchState.PunchTypeCode,
        isManualPunch: Boolean
    ): Result<PunchWorkflowStateData> {
        return apiCall {
            punchApi.initiatePunch().getOrThrow().tempPunch
        }.map { tempPunchId ->
            createNewPunchWorkflow(
                tempPunchId = tempPunchId,
                punchTypeName = punchType.name,
                isManualPunch = isManualPunch,
                localPunchType = LocalPunchType.Online
            )
        }.recoverCatching { throwable ->
            // Offline fallback
            when {
                // Emergency mode is checked before the device-offline case and does not need the
                // mobile policy, so a server outage always falls back to an offline workflow.
                throwable.isInEmergencyMode() -> {
                    trackAnalyticsActionUseCase(
                        PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(
                            reason = "Server offline"
                        )
                    )
                    Logger.info(
                        "PunchRepositoryImpl#initiatePunch: ServerOffline",
                        LogCategory.Punch
                    )
                    // No temp punch id is passed because the server never issued one.
                    createNewPunchWorkflow(
                        punchTypeName = punchType.name,
                        isManualPunch = isManualPunch,
                        localPunchType = LocalPunchType.Offline
                    )
                }

                throwable.isOfflineError() -> {
                    // A policy that has not been loaded yet (null) counts as disabled, so the
                    // error is rethrown.
                    if (_mobilePolicy.value?.isOfflinePunchEnabled == true) {
                        trackAnalyticsActionUseCase(
                            PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(
                                reason = "Device offline"
                            )
                        )
                        Logger.info(
                            "PunchRepositoryImpl#initiatePunch: DeviceOffline",
                            LogCategory.Punch
                        )
                        createNewPunchWorkflow(
                            punchTypeName = punchType.name,
                            isManualPunch = isManualPunch,
                            localPunchType = LocalPunchType.Disconnected
                        )
                    } else {
                        Logger.error(
                            "PunchRepositoryImpl#initiatePunch: $throwable",
                            LogCategory.Punch
                        )
                        // Throwing inside recoverCatching makes the returned Result a failure
                        // carrying the same throwable.
                        throw throwable
                    }
                }

                else -> {
                    Logger.error("PunchRepositoryImpl#initiatePunch: $throwable", LogCategory.Punch)
                    throw throwable
                }
            }
        }
    }

    /**
     * Fetch missed punches
     *
     * @param mode The mode selection for the fetch operation.
     */
    override suspend fun fetchMissedPunches(mode: MissedPunchesFetchMode): Result<Boolean> {
        // Snapshot taken before the call; it drives both skip and take for this request.
        val missedPunchesSize = _missedPunches.value.size

        val (skip, take) = when (mode) {
            MissedPunchesFetchMode.InitialRefresh -> {
                when {
                    (missedPunchesInitiallyRefreshed.get()) -> return Result.success(false)
                    else -> {
                        val pageSize = MISSED_PUNCHES_PAGE_SIZE
                        val loadedRowCount = missedPunchesSize
                        // Take at least one more row than is already loaded so a full response can
                        // signal that more rows exist. For example, 0 loaded gives take 50, and 73
                        // loaded gives take 74.
                        val maxRows = maxOf(loadedRowCount + 1, pageSize)
                        0 to maxRows
                    }
                }
            }

            MissedPunchesFetchMode.LoadMore -> missedPunchesSize to MISSED_PUNCHES_PAGE_SIZE

            // Re-fetches every loaded row plus one from the start. For example, 20 loaded gives
            // skip 0 and take 21.
            MissedPunchesFetchMode.Refresh -> 0 to missedPunchesSize + 1

            MissedPunchesFetchMode.Reload -> 0 to MISSED_PUNCHES_PAGE_SIZE
        }

        return apiCall {
            punchApi.fetchMissedPunches(skip, take)
        }.onFailure { throwable ->
            Logger.warning(
                "PunchRepositoryImpl#fetchMissedPunches: $throwable",
                LogCategory.Punch
            )
        }.onSuccess {
            // The flag is set only on success, so a failed initial refresh is tried again on the
            // next InitialRefresh.
            missedPunchesInitiallyRefreshed.set(true)
        }.map { missedPunches ->
            val mappedMissedPunches: List<MissedPunchResponse> =
                missedPunches.map { punch -> mapToResponse(punch) }

            punchStorage.store(
                key = PunchStorageKeyFor.MissingPunches,
                value = when (mode) {
                    MissedPunchesFetchMode.LoadMore -> {
                        // New rows come first, so distinctBy keeps the fresh copy when an id
                        // appears in both lists.
                        val concatenated = mappedMissedPunches + _missedPunches.value
                        concatenated.distinctBy { it.id }.sorted()
                    }

                    else -> {
                        mappedMissedPunches.sorted()
                    }
                }
            )

            // True when the server filled the whole request, which means more rows may exist. For
            // example, take 50 with 50 rows returned gives true, and 37 rows returned gives false.
            mappedMissedPunches.size == take
        }
    }

    /**
     * Refresh or reload punch activity records
     *
     * @param isInitialRefresh Whether the set of rows should be reloaded
     */
    override suspend fun refreshPunchActivity(isInitialRefresh: Boolean): Result<Unit> {
        // An initial refresh is skipped only once activities no longer need a refresh; a
        // non-initial refresh always fetches.
        if (!activitiesNeedsRefresh.get() && isInitialRefresh) {
            return Result.success(Unit)
        }

        val fetchMode = when {
            isInitialRefresh -> {
                FetchPunchActivityMode.LoadMore(
                    pageSize = 0,
                )
            }

            else -> {
                val loadedPageCount = _punchActivityPagesLoaded.value

                FetchPunchActivityMode.Refresh(
                    take = ((loadedPageCount + 1) * TIME_CARD_PAGE_SIZE).coerceAtLeast(TIME_CARD_PAGE_SIZE)
                )
            }
        }

        return fetchPunchActivities(fetchMode)
    }
}

/**
 * The number of punch activity rows per page
 */
private const val TIME_CARD_PAGE_SIZE = 10

private const val MISSED_PUNCHES_PAGE_SIZE = 50
