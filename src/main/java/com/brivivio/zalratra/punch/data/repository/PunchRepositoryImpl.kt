/*
 * Acts as the punch data layer: it calls the punch, server time and time card APIs and writes the
 * results into keyed storage, which the collectors started in init copy into the state flows the
 * getters return. Submitting runs from initiatePunch, which builds a PunchWorkflowStateData from
 * the mirrored state and policy, to addPunch, which picks the online or offline path and queues
 * the data through ReliableRequest with a worker class. Those workers call executeAddPunch or
 * executeOfflinePunch for the network steps. The sendOfflinePunch methods push outcomes to a
 * channel read through getOfflinePunchEvent, and missed punches and activities are paged with
 * their loaded amounts kept in memory.
 */
package com.brivivio.zalratra.punch.data.repository

import android.content.Context
import android.os.BatteryManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.formatAsIsoDateWithZone
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.toMidnight
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.ReliableRequest
import com.brivivio.zalratra.coredata.repository.ReliableRequestBackoffPolicy
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.repository.isOfflineError
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.data.dto.CostCenterLevelDto
import com.brivivio.zalratra.punch.data.dto.CostCenterPunchDto
import com.brivivio.zalratra.punch.data.dto.CostCenterValueDto
import com.brivivio.zalratra.punch.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punch.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punch.data.dto.SubmitPhotoRequestDto
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.dto.mapToAddPunchRequestDto
import com.brivivio.zalratra.punch.data.dto.mapToOfflinePunchRequestDto
import com.brivivio.zalratra.punch.data.dto.mapToSubmitPromptsRequestDto
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.OfflinePunchResponse
import com.brivivio.zalratra.punch.data.model.PromptResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punch.data.model.PunchCostCentersStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchCostCentersStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchDataResponse
import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.QuestionResponse
import com.brivivio.zalratra.punch.data.model.mapToMobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.mapToOfflinePunchMessageResponse
import com.brivivio.zalratra.punch.data.model.mapToOfflinePunchResponse
import com.brivivio.zalratra.punch.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punch.data.model.mapToResponse
import com.brivivio.zalratra.punch.data.remote.PUNCH_ACTIVITIES_DAYS_LIMIT
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.data.remote.ServerTimeApi
import com.brivivio.zalratra.punch.data.remote.TimeApi
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchOfflineAnalyticsEvent
import com.brivivio.zalratra.punch.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import com.brivivio.zalratra.punch.screens.model.mapToCostCenterLevels
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Base delay for the exponential backoff used by both reliable punch requests in addPunch and by
 * the two WorkManager requests in sendPendingPunches.
 */
private const val DEFAULT_BACK_OFF_DURATION_SECONDS = 30L

/**
 * Mirrors punch storage into state flows. The collectors run in the injected global scope and are
 * never cancelled by this class.
 *
 * Serves punch data from PunchApi and keeps punch settings in the local storage keyed by
 * PunchSettingsStorageKeys.
 *
 * The correction settings flow is only read here, as the first source of the missed punch minimum
 * date.
 */
@Suppress("TooManyFunctions")
class PunchRepositoryImpl(injector: Injector) : PunchRepository {

    /**
     * The three API clients are created from the same Retrofit instance; TimeApi serves the calls
     * scoped by the company code and employee ID of the user session, and ServerTimeApi fetches
     * the time from a URL supplied in the punch state.
     */
    private val punchApi = injector.globalScope.get<ApiProvider>().retrofit.create(PunchApi::class.java)
    private val serverTimeApi =
        injector.globalScope.get<ApiProvider>().retrofit.create(ServerTimeApi::class.java)
    private val timeApi = injector.globalScope.get<ApiProvider>().retrofit.create(TimeApi::class.java)
    private val reliableRequest =
        injector.globalScope.get<ReliableRequest>()
    /**
     * Three storages with separate key sets: the recent cost center history, the punch data
     * mirrored by init, and the punch settings such as the map flag and the last offline sync
     * time.
     */
    private val punchCostCentersStorage = injector.storage<PunchCostCentersStorageKeys>()
    private val punchStorage = injector.storage<PunchStorageKeys>()
    private val punchSettingsStorage = injector.storage<PunchSettingsStorageKeys>()
    private val userSessionRepository = injector.globalScope.get<UserSessionRepository>()
    private val context = injector.globalScope.get<Context>()
    private val locationRepository = injector.globalScope.get<LocationRepository>()
    private val trackAnalyticsActionUseCase = injector.globalScope.get<TrackAnalyticsActionUseCase>()
    private val isMenuItemAvailableUseCase = injector.globalScope.get<IsMenuItemAvailableUseCase>()
    private val coroutineScope: CoroutineScope = injector.globalScope.get()
    private val badgeCountRepository: BadgeCountRepository = injector.globalScope.get()

    /**
     * Created with no capacity argument, so it is a rendezvous channel: each send in the
     * sendOfflinePunch methods suspends until a collector takes the event, and receiveAsFlow gives
     * each event to only one collector.
     */
    private val _offlinePunchEvent = Channel<OfflinePunchesStatus>()
    private val offlinePunchEvent: Flow<OfflinePunchesStatus> = _offlinePunchEvent.receiveAsFlow()
    /**
     * An empty PunchStateResponse is visible until storage emits a stored state; it is a
     * placeholder with no required punch, no messages and a zero server offset.
     */
    private val _punchState = MutableStateFlow(PunchStateResponse())
    /**
     * Stays null until storage holds a policy; getMobilePolicy filters the null out, so first() on
     * it waits for a mirrored policy, and initiatePunch treats null as offline punching disabled.
     */
    private val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)
    private val _missedPunches = MutableStateFlow<List<MissedPunchResponse>>(emptyList())
    /**
     * Written by the badge count flow collected in init and by the badge of
     * refreshEssentialStates; removeMissingPunch reads it but hands its new count to
     * BadgeCountRepository instead of writing here.
     */
    private val _missedPunchCount = MutableStateFlow(0)
    private val _punchActivities = MutableStateFlow<List<PunchActivityResponse>>(emptyList())
    private val _timeCardCorrectionSettings = MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>(null)
    /**
     * DISTANT_PAST marks that no last offline sync time has been mirrored from storage yet.
     */
    private val _lastPunchSync = MutableStateFlow(Instant.DISTANT_PAST)
    /**
     * Index of the last loaded activity page, with -1 for none; getPunchActivityDaysLoaded adds
     * one, so -1 shows as 0 and page 2 as 3. refreshPunchActivity uses it to size its refresh
     * range.
     */
    private val _punchActivityPagesLoaded = MutableStateFlow(-1)
    /**
     * Starts as healthy and changes only when refreshPunchHealthStatus gets a response; a failed
     * health call leaves the last value in place.
     */
    private val _isTlmHealthy = MutableStateFlow(true)
    /**
     * Cleared only after a Refresh-mode fetch succeeds; until then every initial refresh of
     * activities fetches page 0 again.
     */
    private val activitiesNeedsRefresh = AtomicBoolean(true)
    /**
     * Set after any successful missed punch fetch, in any mode; from then on InitialRefresh
     * returns success(false) without a request.
     */
    private val missedPunchesInitiallyRefreshed = AtomicBoolean(false)

    override fun getPunchState(): Flow<PunchStateResponse> = _punchState
    override fun getMobilePolicy(): Flow<MobilePolicyResponse> = _mobilePolicy.filterNotNull()
    override fun getMissedPunches(): Flow<List<MissedPunchResponse>> = _missedPunches
    override fun getMissedPunchCount(): Flow<Int> = _missedPunchCount
    override fun getPunchActivities(): Flow<List<PunchActivityResponse>> = _punchActivities
    override fun getPunchActivityDaysLoaded(): Flow<Int> = _punchActivityPagesLoaded.map { it + 1 }
    override fun getTimeCardCorrectionSettings(): Flow<PunchTimeCardCorrectionSettingsDto> = _timeCardCorrectionSettings.filterNotNull()
    override fun getLastOfflinePunchSync(): Flow<Instant> = _lastPunchSync
    override fun isTlmHealthy(): StateFlow<Boolean> = _isTlmHealthy
    override fun getOfflinePunchEvent(): Flow<OfflinePunchesStatus> = offlinePunchEvent

    /**
     * The availability check runs before any observer starts, so keys cleared after a fingerprint
     * change are already empty when mirroring begins. With no punch claim available nothing is
     * mirrored, and the flows keep their initial values for the life of this instance, since init
     * runs once.
     */
    init {
        // Mirror the stored punch data and badge counts into the in-memory flows when punch is available
        coroutineScope.launch {
            if(canUsePunchFeature()) {
                // Because of filterNotNull, storing null under a key later does not reset the
                // flow; it keeps the last mirrored value.
                punchStorage.observe(PunchStorageKeyFor.PunchState)
                    .filterNotNull()
                    .onEach { _punchState.value = it }
                    .launchIn(coroutineScope)

                punchStorage.observe(PunchStorageKeyFor.MobilePolicy)
                    .filterNotNull()
                    .onEach { _mobilePolicy.value = it }
                    .launchIn(coroutineScope)

                punchStorage.observe(PunchStorageKeyFor.TimeCorrectionSettings)
                    .filterNotNull()
                    .onEach { _timeCardCorrectionSettings.value = it }
                    .launchIn(coroutineScope)

                punchStorage.observe(PunchStorageKeyFor.MissingPunches)
                    .filterNotNull()
                    .onEach { _missedPunches.value = it }
                    .launchIn(coroutineScope)

                punchStorage.observe(PunchStorageKeyFor.PunchActivities)
                    .filterNotNull()
                    .onEach { _punchActivities.value = it }
                    .launchIn(coroutineScope)

                punchSettingsStorage.observe(PunchSettingsStorageKeyFor.LastOfflinePunchSync)
                    .filterNotNull()
                    .onEach { _lastPunchSync.value = it }
                    .launchIn(coroutineScope)

                // The punch badge counts the missed punches.
                badgeCountRepository.getBadgeCountFlow(Claim.Punch.claimCodes)
                    .onEach { _missedPunchCount.value = it }
                    .launchIn(coroutineScope)
            }
        }
    }


    // Checks whether the punch feature can be used: reads the stored fingerprint, collects the
    // claim codes of the available punch menu items and, if the fingerprint changed, clears the
    // stored punch data and stores the new fingerprint.
    private suspend fun canUsePunchFeature(): Boolean {
        val lastKnownCheck: String? = punchStorage.value(PunchStorageKeyFor.StorageFingerprint)

        // The fingerprint is made of the claim codes of every punch-related permission the user has.
        val relevantClaimCodes = listOf(
            if (isMenuItemAvailableUseCase(Claim.Punch)) Claim.Punch.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.OfflinePunch)) Claim.OfflinePunch.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.PunchZero)) Claim.PunchZero.claimCodes else null,
            if (isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards)) Claim.TimeCardMissedPunchCards.claimCodes else null,
        )

        // Unavailable claims are null and dropped; when none is available the joined text is empty
        // and takeIf turns it into null.
        val currentFingerprint = relevantClaimCodes
            .filterNotNull()
            .joinToString("")
            .takeIf(String::isNotEmpty)

        // Example: a stored null and a non-null current value count as a change, so the first run
        // clears the punch keys. A null current value never counts, so losing every punch claim
        // clears nothing and keeps the old fingerprint.
        val fingerprintChanged = currentFingerprint != null && currentFingerprint != lastKnownCheck

        // The fingerprint is written only after the five keys are cleared, so if the clearing is
        // interrupted the stored fingerprint still differs and the next start clears again.
        if (fingerprintChanged) {
            Logger.warning(
                "PunchRepositoryImpl#init: " +
                    "fingerprint changed: $lastKnownCheck -> $currentFingerprint",
                LogCategory.Punch,
            )

            // Permissions changed: drop the cached punch data before storing the new fingerprint.
            punchStorage.store(PunchStorageKeyFor.MobilePolicy, null)

            punchStorage.store(PunchStorageKeyFor.PunchState, null)

            punchStorage.store(PunchStorageKeyFor.PunchActivities, null)

            punchStorage.store(PunchStorageKeyFor.MissingPunches, null)

            punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, null)

            punchStorage.store(PunchStorageKeyFor.StorageFingerprint, currentFingerprint)
        }

        // Reports whether any punch claim is available, whether or not the fingerprint changed.
        return currentFingerprint != null
    }

    // Fetches the punch data, stores its parts and updates the missed punch count;
    // in emergency mode the punch health status is refreshed instead.
    override suspend fun refreshEssentialStates(): Result<Unit> =
        apiCall { getPunchStateAndServerTimeOffset() }
            .onSuccess { response ->
                punchStorage.store(
                    PunchStorageKeyFor.PunchState,
                    response.punch,
                )
                // These writes reach getPunchState and getMobilePolicy only through the init
                // collectors, so in memory they stay unseen when init found no punch claim; a null
                // correctionSettings is stored but filtered out there.
                punchStorage.store(
                    PunchStorageKeyFor.MobilePolicy,
                    response.policy,
                )
                punchStorage.store(
                    PunchStorageKeyFor.TimeCorrectionSettings,
                    response.correctionSettings,
                )

                // The badge goes straight into the count flow rather than through
                // BadgeCountRepository, so a later emission of the badge count flow collected in
                // init can replace it; a missing badge, or one that is not an integer, leaves the
                // count as is.
                response.badge?.let { badge ->
                    _missedPunchCount.emit(badge)
                }

                Logger.info("PunchState: ${response.punch.printBasics()}", LogCategory.Punch)
                Logger.info("MobilePolicy: ${response.policy.printPolicies()}", LogCategory.Punch)
            }
            .onFailure { error ->
                Logger.warning("PunchRepositoryImpl#refreshEssentialStates: $error", LogCategory.Punch)

                // An emergency-mode failure triggers a health check so that isTlmHealthy follows
                // the server state; other failures are only logged.
                if (error.isInEmergencyMode()) {
                    refreshPunchHealthStatus()
                }
            }
            .mapToUnit()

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
        // A tempPunch ID from the server makes an Online workflow; a failed call goes to
        // recoverCatching below, which picks an offline workflow type from the error.
        return apiCall {
            punchApi.initiatePunch().getOrThrow().tempPunch
        }.map { tempPunchId ->
            createNewPunchWorkflow(
                tempPunch = tempPunchId,
                punchType = punchType.name,
                isManualPunch = isManualPunch,
                localPunchType = LocalPunchType.Online
            )
        }.recoverCatching { throwable ->
            // Offline fallback
            when {
                // Emergency mode is checked before connectivity and needs no policy: the punch
                // becomes an Offline workflow with the default empty tempPunch.
                throwable.isInEmergencyMode() -> {
                    trackAnalyticsActionUseCase(
                        PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(
                            offlineReason = "Server offline"
                        )
                    )
                    Logger.info(
                        "PunchRepositoryImpl#initiatePunch: ServerOffline",
                        LogCategory.Punch
                    )
                    createNewPunchWorkflow(
                        punchType = punchType.name,
                        isManualPunch = isManualPunch,
                        localPunchType = LocalPunchType.Offline
                    )
                }

                // A device connectivity error becomes a Disconnected workflow only when the
                // mirrored policy enables offline punching; a null policy counts as disabled.
                throwable.isOfflineError() -> {
                    if (_mobilePolicy.value?.isOfflinePunchEnabled() == true) {
                        trackAnalyticsActionUseCase(
                            PunchOfflineAnalyticsEvent.createOfflinePunchSubmitted(
                                offlineReason = "Device offline"
                            )
                        )
                        Logger.info(
                            "PunchRepositoryImpl#initiatePunch: DeviceOffline",
                            LogCategory.Punch
                        )
                        createNewPunchWorkflow(
                            punchType = punchType.name,
                            isManualPunch = isManualPunch,
                            localPunchType = LocalPunchType.Disconnected
                        )
                    } else {
                        Logger.error(
                            "PunchRepositoryImpl#initiatePunch: $throwable",
                            LogCategory.Punch
                        )
                        // Rethrowing inside recoverCatching returns the original error as a failed
                        // Result, not as an exception.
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
        // The size of the list already loaded sets the paging window in every mode.
        val missedPunchesSize = _missedPunches.value.size

        val (skip, take) = when (mode) {
            MissedPunchesFetchMode.InitialRefresh -> {
                when {
                    (missedPunchesInitiallyRefreshed.get()) -> return Result.success(false)
                    else -> {
                        // Example: with 0 rows loaded take is max(1, 50) = 50; with 70 loaded it
                        // is 71, so the first refresh after 70 rows were restored from storage
                        // covers all of them plus one.
                        val pageSize = MISSED_PUNCHES_PAGE_SIZE
                        val loadedRowCount = missedPunchesSize
                        val maxRows = maxOf(loadedRowCount + 1, pageSize)
                        0 to maxRows
                    }
                }
            }

            // Continues after the loaded rows: with 50 loaded it asks for the 50 rows after them.
            MissedPunchesFetchMode.LoadMore -> missedPunchesSize to MISSED_PUNCHES_PAGE_SIZE

            // Re-fetches everything loaded plus one row; the extra row lets the return value tell
            // whether more exist. With 0 loaded this takes a single row.
            MissedPunchesFetchMode.Refresh -> 0 to missedPunchesSize + 1

            // Goes back to one page from the start.
            MissedPunchesFetchMode.Reload -> 0 to MISSED_PUNCHES_PAGE_SIZE
        }

        return apiCall {
            getMissedPunches(skip, take)
        }.onFailure { throwable ->
            Logger.warning(
                "PunchRepositoryImpl#fetchMissedPunches: $throwable",
                LogCategory.Punch
            )
        }.onSuccess {
            missedPunchesInitiallyRefreshed.set(true)
        }.map { missedPunches ->
            val mappedMissedPunches: List<MissedPunchResponse> =
                missedPunches.map { punch -> punch.mapToResponse() }

            punchStorage.store(
                key = PunchStorageKeyFor.MissingPunches,
                value = when (mode) {
                    MissedPunchesFetchMode.LoadMore -> {
                        // New rows come first so that distinctBy keeps the fetched version of a
                        // duplicate ID; the result is then re-sorted in the order
                        // MissedPunchResponse defines.
                        val concatenated = mappedMissedPunches + _missedPunches.value
                        concatenated.distinctBy { it.id }.sorted()
                    }

                    else -> {
                        // Every mode other than LoadMore replaces the stored list; after a Refresh
                        // with 70 loaded and 71 returned, all 71 are kept.
                        mappedMissedPunches.sorted()
                    }
                }
            )

            // True when the page came back full, the signal that more rows may exist; a short
            // page, including an empty one, gives false.
            mappedMissedPunches.size == take
        }
    }

    /**
     * Refresh or reload punch activity records
     *
     * @param isInitialRefresh Whether the set of rows should be reloaded
     */
    override suspend fun refreshPunchActivity(isInitialRefresh: Boolean): Result<Unit> {
        // An initial refresh is skipped only after a Refresh-mode fetch has cleared the flag;
        // non-initial calls always fetch.
        if (!activitiesNeedsRefresh.get() && isInitialRefresh) {
            return Result.success(Unit)
        }

        // The initial load goes through LoadMore page 0, which merges into the stored list and
        // records page 0 instead of replacing the list.
        val fetchMode = when {
            isInitialRefresh -> {
                FetchPunchActivityMode.LoadMore(
                    pageNumber = 0,
                )
            }

            else -> {
                val loadedPageCount = _punchActivityPagesLoaded.value

                // Example: with -1 pages loaded the range is 0 days, raised to 10; with page 2
                // loaded it is (2 + 1) * 10 = 30 days, counted back from today.
                FetchPunchActivityMode.Refresh(
                    daysLimit = ((loadedPageCount + 1) * TIME_CARD_PAGE_SIZE).coerceAtLeast(TIME_CARD_PAGE_SIZE)
                )
            }
        }

        return fetchPunchActivities(fetchMode)
    }

    override suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>> {
        // A missing data list counts as empty, and values without a code are dropped before
        // mapping.
        return apiCall {
            (punchApi.getCostCenterLevels(
                laborLevelId = levelId,
                filterText = filter,
            ).data ?: emptyList())
                .asSequence()
                .filter { costCenterValue -> costCenterValue.code != null }
                .map { costCenterValue ->
                    PunchCostCenterValueResponse(
                        code = costCenterValue.code,
                        description = costCenterValue.description,
                    )
                }
                .toList()
        }
    }

    override suspend fun getRecentCostCenterLevels(levelId: String): List<CostCenterValueItem> {
        // Reads the saved history, oldest first, takes every level with this ID across all saved
        // punches and keeps the first value seen per code, so the oldest saved description of a
        // code wins. Values with a null code collapse into one item with an empty code; the result
        // is sorted by code, and no history gives an empty list.
        return punchCostCentersStorage.value<List<CostCenterPunchDto>>(
            key = PunchCostCentersStorageKeyFor.CostCenters,
        )
            ?.asSequence()
            ?.flatMap { costCenterPunch -> costCenterPunch.levels }
            ?.filter { costCenterLevel -> costCenterLevel.id == levelId }
            ?.mapNotNull { costCenterLevel -> costCenterLevel.value }
            ?.distinctBy { costCenterValue -> costCenterValue.code }
            ?.map { costCenterValue ->
                CostCenterValueItem(
                    id = null,
                    code = costCenterValue.code.orEmpty(),
                    description = costCenterValue.title.orEmpty(),
                )
            }
            ?.sortedBy { costCenterValueItem -> costCenterValueItem.code }
            ?.toList() ?: emptyList()
    }

    override suspend fun saveRecentCostCenters(data: List<CostCenterLevelItem>) {
        // An empty selection leaves the history untouched.
        if (data.isEmpty()) return
        // A level without a selected item is saved with a null value, which
        // getRecentCostCenterLevels later skips.
        val costCenterLevels = data.map { item ->
            CostCenterLevelDto(
                id = item.id,
                value = item.costCenterItem?.let { costCenterValueItem ->
                    CostCenterValueDto(
                        code = costCenterValueItem.code,
                        title = costCenterValueItem.description,
                    )
                }
            )
        }
        // Keeps the last four stored punches and appends the new one
        val costCenterData = punchCostCentersStorage.value<List<CostCenterPunchDto>>(
            key = PunchCostCentersStorageKeyFor.CostCenters,
        )
            ?.takeLast(4)
            .orEmpty()
            .plus(
                element = CostCenterPunchDto(
                    levels = costCenterLevels,
                )
            )
        // Example: with five saved punches the oldest is dropped, the last four stay and the new
        // one is appended, so a history written here never exceeds five entries.
        punchCostCentersStorage.store(
            key = PunchCostCentersStorageKeyFor.CostCenters,
            value = costCenterData,
        )
    }


    override suspend fun addPunch(
        punchType: String,
        punchStatus: PunchState.CurrentPunchCode,
        tempPunch: String,
        note: String,
        photoBase64String: String?,
        costCenters: List<CostCenterLevelItem>,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?,
        altitudeAccuracy: Float?,
        heading: Float?,
        speed: Float?,
        answeredQuestions: List<QuestionResponse>,
    ): Result<List<PunchMessageResponse>> {
        // The health check runs before anything is queued; an error that is neither emergency mode
        // nor offline is rethrown there, so it leaves this method as an exception rather than a
        // failed Result.
        val localPunchType = resolveLocalPunchType()

        // The punch time is taken now, adjusted by the server offset measured in
        // getPunchStateAndServerTimeOffset, and the same offset is stored in the workflow.
        val punchTimeServerMillis = getCurrentTimeMillis(_punchState.value.serverTimeOffset)
        val workflowState = PunchWorkflowStateData(
            punchType = punchType,
            punchStatus = punchStatus,
            tempPunch = tempPunch,
            note = note,
            currentLaborLevelDetailsList = costCenters,
            photoBase64String = photoBase64String,
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            altitudeAccuracy = altitudeAccuracy,
            heading = heading,
            speed = speed,
            localPunchType = localPunchType,
            punchTime = punchTimeServerMillis,
            serverTimeOffset = _punchState.value.serverTimeOffset,
            promptQuestions = answeredQuestions
        )

        return addPunch(workflowState)
    }

    /**
     * Maps the health check to a submission path: healthy gives Online, unhealthy or emergency
     * mode gives Offline, and a device connectivity error gives Disconnected. The trace is
     * completed in finally, even when the error is rethrown.
     */
    private suspend fun resolveLocalPunchType(): LocalPunchType {
        val trace: Trace = Trace.PunchSubmit.HealthStatus
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        try {
            Logger.verbose("PunchRepositoryImpl#resolveLocalPunchType", LogCategory.Punch)
            val healthStatus = apiCall { punchApi.getPunchHealthStatus() }
            return try {
                // The first getOrThrow unwraps the apiCall Result and the second the response
                // body; an error from either reaches the catch below.
                if (healthStatus.getOrThrow().getOrThrow().tlmHealthy) {
                    LocalPunchType.Online
                } else {
                    LocalPunchType.Offline
                }
            } catch (error: Throwable) {
                if (error.isInEmergencyMode()) {
                    LocalPunchType.Offline
                } else if (error.isOfflineError()) {
                    LocalPunchType.Disconnected
                } else {
                    throw error
                }
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * Queues one punch through ReliableRequest under a type string and worker class chosen by
     * localPunchType, and returns the Result of that call.
     */
    private suspend fun addPunch(
        workflowState: PunchWorkflowStateData
    ): Result<List<PunchMessageResponse>> {
        // A missing coordinate is only reported to analytics; the punch still goes ahead.
        if (workflowState.latitude == null || workflowState.longitude == null) {
            trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.locationWasNull)
        }

        Logger.info("PunchRepositoryImpl#addPunch: $workflowState", LogCategory.Punch)
        // In emergency mode only simple punches are accepted.
        if (workflowState.localPunchType == LocalPunchType.Offline) {
            // Transfer and callback punch types are not supported offline
            when (workflowState.punchType) {
                "EndLunchTransfer",
                "CallBack",
                "ClockInTransfer",
                "EndBreakTransfer",
                "Transfer" -> return Result.failure(
                    exception = EmergencyModeErrorResult(
                        message = "Punch is in emergency mode. Only simple punches are allowed."
                    )
                )

                else -> Unit
            }
        }
        // Online and Disconnected punches share the TYPE_ADD_PUNCH path run by executeAddPunch;
        // only Offline uses TYPE_OFFLINE_PUNCH. AddPunchReliableRequestWorker reads rows by the
        // same TYPE_ADD_PUNCH text and rewrites expired ones to TYPE_OFFLINE_PUNCH, so these
        // strings have to match there.
        val result = if (workflowState.localPunchType != LocalPunchType.Offline) {
            reliableRequest.executeInternal(
                data = workflowState,
                type = "TYPE_ADD_PUNCH",
                backoffPolicy = ReliableRequestBackoffPolicy.Exponential(DEFAULT_BACK_OFF_DURATION_SECONDS.seconds),
                request = { executeAddPunch(workflowState = it) },
                requestType = PunchWorkflowStateData::class.java,
                workerType = AddPunchReliableRequestWorker::class.java
            )
        } else {
            // Offline punches are sent as a single-item workflow list.
            reliableRequest.executeInternal(
                data = workflowState,
                type = "TYPE_OFFLINE_PUNCH",
                backoffPolicy = ReliableRequestBackoffPolicy.Exponential(DEFAULT_BACK_OFF_DURATION_SECONDS.seconds),
                request = { data -> executeOfflinePunch(workflowStates = listOf(data)) },
                requestType = PunchWorkflowStateData::class.java,
                workerType = OfflinePunchReliableRequestWorker::class.java
            ).map { response -> response.messages }.apply {
                onSuccess { messages ->
                    val firstMessage = messages.firstOrNull()
                    Logger.debug(
                        "PunchRepositoryImpl#addPunch: Offline Success: ${firstMessage?.messageText}",
                        LogCategory.Punch
                    )
                }
                onFailure { throwable ->
                    Logger.debug(
                        "PunchRepositoryImpl#addPunch: Offline Error: ${throwable.message ?: "no message"}",
                        LogCategory.Punch
                    )
                }
            }
        }
        result.onSuccess { messages ->
            val message = messages.firstOrNull()
            Logger.debug(
                "PunchRepositoryImpl#addPunch: Online Success: ${message?.messageText}",
                LogCategory.Punch
            )
        }
        result.onFailure { throwable ->
            Logger.debug(
                "PunchRepositoryImpl#addPunch: Online Error: ${throwable.message ?: "no message"}",
                LogCategory.Punch
            )
        }
        return result
    }


    // Throws an ApiDataException with "Server is offline" error message
    // when TLM is not healthy.
    @SuppressWarnings("TooGenericExceptionThrown")
    override suspend fun executeAddPunch(workflowState: PunchWorkflowStateData): List<PunchMessageResponse> {
        Logger.verbose("PunchRepositoryImpl#executeAddPunch: $workflowState", LogCategory.Punch)
        // Runs the steps of an online punch in order: health check, prompts, photo, then the punch
        // itself; AddPunchReliableRequestWorker calls it again for queued punches. An unhealthy
        // server throws before any data is sent.
        val health = punchApi.getPunchHealthStatus().getOrThrow()
        if (!health.tlmHealthy) {
            throw ApiDataException(message = "Server is offline")
        }
        // Prompt answers are sent before the punch, so a blocked prompt throws and no punch is
        // submitted.
        if (workflowState.hasPromptsToSubmit) {
            submitPrompts(workflowState)
        }
        // The photo handle returned by the server is copied into the workflow that submitPunch
        // sends; without a photo it stays null.
        val photoHandle = if (workflowState.hasPhotoToSubmit) submitPhoto(workflowState) else null
        return submitPunch(workflowState.copy(photoHandleId = photoHandle))
    }

    private suspend fun submitPrompts(workflowState: PunchWorkflowStateData) {
        val trace: Trace = Trace.PunchSubmit.SubmitPrompts
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        try {
            Logger.info("PunchRepositoryImpl#submitPrompts", LogCategory.Punch)

            with(workflowState) {
                val submitPromptsRequest = mapToSubmitPromptsRequestDto()

                // The branches only decide what to log and whether to throw early; a response that
                // gets past them is still checked by getOrThrow at the end.
                punchApi.submitPrompts(submitPromptsRequest).apply {
                    if (errors.isEmpty() && data == null) {
                        logExecuteResult(PunchLog.Empty("submitPrompts"), workflowState)
                    } else if (errors.isNotEmpty() || data?.isPunchBlocked == true) {
                        // Errors or a punch-blocking response stop the submission with the first known message
                        val errorMessage =
                            errors.firstOrNull()?.message
                                ?: data?.responseMessage
                                ?: "null"
                        logExecuteResult(PunchLog.Blocked(errorMessage), workflowState)
                        throw ApiDataException(message = errorMessage)
                    } else if (data?.isSuccess != true && data?.isPunchBlocked != false) {
                        // Logs the remaining case of data that is not a success and whose
                        // isPunchBlocked is not false; this branch does not throw by itself.
                        logExecuteResult(
                            PunchLog.Error("submitPrompts", "Unexpected combination"),
                            workflowState
                        )
                    }
                }.getOrThrow()
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }

    private suspend fun submitPhoto(workflowState: PunchWorkflowStateData): String {
        val trace: Trace = Trace.PunchSubmit.SubmitPhoto
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        try {
            Logger.info("PunchRepositoryImpl#submitPhoto", LogCategory.Punch)
            // requireNotNull throws IllegalArgumentException when the workflow has no photo
            // string.
            val submitPhotoRequest = SubmitPhotoRequestDto(
                imageDataUrl = requireNotNull(workflowState.photoBase64String)
            )

            return punchApi.submitPhoto(submitPhotoRequest).run {
                // An empty response is logged and still goes on to getOrThrow; when there are
                // errors, only the first message is logged and thrown.
                if (errors.isEmpty() && data == null) {
                    logExecuteResult(PunchLog.Empty("submitPhoto"), workflowState)
                } else if (errors.isNotEmpty()) {
                    val errorMessage = errors.first().message // we use only first error message
                    logExecuteResult(PunchLog.Error("submitPhoto", errorMessage), workflowState)
                    throw ApiDataException(message = errorMessage)
                }
                // The image handle is turned into text and becomes the photoHandleId of the punch
                // request.
                getOrThrow().imageHandleId.toString()
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }
    private suspend fun submitPunch(workflowState: PunchWorkflowStateData): List<PunchMessageResponse> {
        val trace = Trace.PunchSubmit.AddPunch
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)

        return try {
            Logger.info("$TAG#submitPunch", LogCategory.Punch)

            // The request DTO is built from the workflow, including the photo handle set by
            // executeAddPunch.
            val punchEventDto = punchApi.addPunch(workflowState.mapToAddPunchRequestDto())

            when {
                punchEventDto.errors.isEmpty() && punchEventDto.data == null -> logExecuteResult(
                    PunchLog.Empty("submitPunch"),
                    workflowState,
                )

                // A service-unavailable error code, compared case-insensitively, requeues this
                // punch as an Offline workflow through addPunch and then still throws, so the
                // current attempt counts as failed. The Result of that addPunch is not read; an
                // Offline workflow of a transfer or callback type is refused there without being
                // queued.
                punchEventDto.errors.any { it.code.equalsIgnoreCase(SERVER_DOWN_CODE) } -> {
                    val offlineWorkflowState =
                        workflowState.copy(
                            localPunchType = LocalPunchType.Offline,
                        )

                    addPunch(offlineWorkflowState)

                    logExecuteResult(
                        PunchLog.Emergency,
                        workflowState,
                        isOffline = true,
                    )

                    throw ApiDataException(message = punchEventDto.errors.first().message)
                }

                punchEventDto.errors.isNotEmpty() -> {
                    val message = punchEventDto.errors.first().message
                    logExecuteResult(PunchLog.Error("submitPunch", message), workflowState)
                    throw ApiDataException(message = message)
                }

                else -> {
                    // Throws when the message list is missing or holds any message of type
                    // "error". Example: messages [info, error "Too early"] throw "Too early"; a
                    // null list throws with the text "null".
                    if (punchEventDto.data?.submitPunchResponse?.none { it.messageType == "error" } != true) {
                        val message = punchEventDto.data?.submitPunchResponse?.firstOrNull { it.messageType == "error" }?.messageText ?: "null"
                        logExecuteResult(PunchLog.Error("submitPunch", message), workflowState)
                        throw ApiDataException(message = message)
                    }

                    logExecuteResult(PunchLog.Success, workflowState)
                }
            }

            // Every message, warnings and information included, is mapped and returned to the
            // caller.
            punchEventDto.getOrThrow().submitPunchResponse.map { response ->
                response.mapToOfflinePunchMessageResponse()
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * Sends a batch of offline punches in one request after a health check; a failed health call
     * is rethrown by getOrThrow, and an unhealthy server raises ConnectException before the batch
     * is built.
     */
    override suspend fun executeOfflinePunch(workflowStates: List<PunchWorkflowStateData>): OfflinePunchResponse =
        apiCall {
            Logger.verbose("$TAG#executeOfflinePunch", LogCategory.Punch)
            punchApi.getPunchHealthStatus().getOrThrow()
        }
            .getOrThrow()
            .let {
                if (!it.tlmHealthy) {
                    throw ConnectException("TLM server is offline")
                }

                val offlinePunches = workflowStates.map(PunchWorkflowStateData::mapToOfflinePunchRequestDto)
                punchApi.submitOfflinePunch(offlinePunches)
            }.let { response ->
                when {
                    // Only the first matching case is logged, in this order of priority; the
                    // outcome is decided afterwards by response.getOrThrow, not by these branches.
                    response.errors.isEmpty() && response.data == null ->
                        Logger.error("$TAG#executeOfflinePunch: Empty", LogCategory.Punch)

                    response.errors.isNotEmpty() ->
                        Logger.error("$TAG#executeOfflinePunch: Error reason: ${response.errors.first().message}", LogCategory.Punch)

                    response.data?.error?.isNotEmpty() == true ->
                        Logger.error("$TAG#executeOfflinePunch: Error reason: ${response.data.error?.first()?.messageText}", LogCategory.Punch)

                    response.data?.warning?.isNotEmpty() == true ->
                        Logger.warning("$TAG#executeOfflinePunch: Warning reason: ${response.data.warning?.first()?.messageText}", LogCategory.Punch)

                    response.data?.information?.isNotEmpty() == true ->
                        Logger.info("$TAG#executeOfflinePunch: Info reason: ${response.data.information?.first()?.messageText}", LogCategory.Punch)

                    response.data == null || response.data.error.isNullOrEmpty() ->
                        Logger.info("$TAG#executeOfflinePunch: Success", LogCategory.Punch)

                    else -> Logger.info("$TAG#executeOfflinePunch: Unknown", LogCategory.Punch)
                }

                response.getOrThrow()
            }.mapToOfflinePunchResponse()

    companion object {
        private const val TAG = "PunchRepositoryImpl"
        // Compared case-insensitively with each error code in submitPunch.
        private const val SERVER_DOWN_CODE = "SERVICE_UNAVAILABLE_ERROR"
    }

    /**
     * Writes false when the response lacks data or reports an unhealthy server; a failed call
     * changes nothing.
     */
    override suspend fun refreshPunchHealthStatus() {
        apiCall {
            punchApi.getPunchHealthStatus()
        }.onSuccess { dto ->
            val data = dto.data
            // Missing data counts as unhealthy
            _isTlmHealthy.value = data?.tlmHealthy == true
        }
    }

    override suspend fun removeMissingPunch(punchId: Int?) {
        // The new count is handed to BadgeCountRepository; _missedPunchCount itself is not written
        // here.
        val updatedCount = _missedPunchCount.value - 1
        badgeCountRepository.overrideBadgeCount(
            Claim.Punch.claimCodes,
            updatedCount,
        )

        // Entries stay in the list; only a pending correction whose punchId matches is cleared.
        // With a null punchId, every entry whose pending correction has a null punchId is cleared,
        // and entries without one are copied as they are.
        val updatedList = _missedPunches.value.map {
            if (it.pendingCorrection?.punchId == punchId) {
                it.copy(pendingCorrection = null)
            } else {
                it
            }
        }

        punchStorage.store(PunchStorageKeyFor.MissingPunches, updatedList)
    }

    /**
     * Requests a new temporary punch ID from the API.
     */
    override suspend fun updatePunchTempId(): Result<String> {
        // Makes the same call as the online path of initiatePunch, with no offline fallback: every
        // failure is returned as is.
        return apiCall {
            punchApi
                .initiatePunch()
                .getOrThrow()
                .tempPunch
        }
    }

    /**
     * Follows the in-memory list and emits null while no entry has this ID.
     */
    override fun getMissedPunchById(id: Int): Flow<MissedPunchResponse?> {
        return _missedPunches.map { missedPunches ->
            missedPunches.firstOrNull { it.id == id }
        }
    }

    override suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int?,
        punchType: String?,
        punchEventTime: String?,
        missedPunchEventId: Int?,
        costCenterDetailIds: List<Int>,
        employeeNote: String?,
        requestComment: String?,
    ): Result<Unit> {
        return apiCall {
            // A missing user session throws inside apiCall, so it ends as a failed Result, like
            // the network errors.
            val userSession = userSessionRepository.getUserSessionOrThrow()
            // On an unsuccessful response the error body is read as text for getOrThrow; a missing
            // body gives an empty string.
            timeApi
                .postTimeCardCorrection(
                    companyId = userSession.companyCode,
                    employeeId = userSession.employeeId,
                    punchCardCorrectionRequestDto = PunchCardCorrectionRequestDto(
                        correctionType = correctionType,
                        punchId = punchId,
                        punchType = punchType,
                        punchEventTime = punchEventTime,
                        missedPunchEventId = missedPunchEventId,
                        costCenterDetailIds = costCenterDetailIds,
                        employeeNote = employeeNote,
                        requestComment = requestComment,
                    ),
                ).getOrThrow { error -> error?.string().orEmpty() }
        }
    }

    override suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>> = apiCall {
        val session = userSessionRepository.getUserSessionOrThrow()
        timeApi.getCostCenterDetails(session.companyCode, session.employeeId).getOrThrow()
    }

    override suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit> {
        return apiCall {
            val session = userSessionRepository.getUserSessionOrThrow()
            timeApi.cancelTimeCardCorrection(session.companyCode, session.employeeId, correctionId).getOrThrow()
        }.onSuccess {
            // Persist the activities without the ones tied to the cancelled correction.
            val activities = _punchActivities.value.filterNot { it.pendingCorrectionId == correctionId }
            punchStorage.store(PunchStorageKeyFor.PunchActivities, activities)
        }
    }

    override suspend fun getCostCenterDetail(
        levelId: String,
        code: String,
        description: String,
    ): Result<PunchCostCenterDetailDto?> = apiCall {
        val session = userSessionRepository.getUserSessionOrThrow()

        // Only the first matching detail is returned; an empty list gives null.
        timeApi.getCostCenterDetail(session.companyCode, session.employeeId, levelId, code, description).getOrThrow().firstOrNull()
    }


    override suspend fun refreshTimeCardCorrectionSettings(): Result<Unit> {
        // The settings are stored inside apiCall, so a storage failure also ends as a failed
        // Result; the in-memory settings follow through the init collector.
        val result = apiCall {
            val userSession = userSessionRepository.getUserSessionOrThrow()
            val dto = timeApi.getTimeCardCorrectionSettings(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
            ).getOrThrow()
            punchStorage.store(
                PunchStorageKeyFor.TimeCorrectionSettings,
                dto,
            )
        }

        // As in refreshEssentialStates, emergency mode triggers a health check; other failures are
        // returned unchanged.
        if (result.exceptionOrNull()?.isInEmergencyMode() == true) {
            refreshPunchHealthStatus()
        }

        return result
    }

    /**
     * Chains the offline punch worker before the add punch worker under one unique name and
     * enqueues both; it returns without waiting for either.
     */
    override fun sendPendingPunches() {
        Logger.debug("PunchRepositoryImpl#sendPendingPunches", LogCategory.Punch)
        // Both requests wait 2 seconds, need a connected network and back off exponentially from
        // 30 seconds; each is tagged with its worker class name.
        val pendingPunchesRequest = OneTimeWorkRequest.Builder(OfflinePunchReliableRequestWorker::class.java)
            .setInitialDelay(2L, TimeUnit.SECONDS)
            .addTag(OfflinePunchReliableRequestWorker::class.java.name)
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.EXPONENTIAL,
                duration = DEFAULT_BACK_OFF_DURATION_SECONDS.seconds.toJavaDuration(),
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        val punchRequest = OneTimeWorkRequest.Builder(AddPunchReliableRequestWorker::class.java)
            .setInitialDelay(2L, TimeUnit.SECONDS)
            .addTag(AddPunchReliableRequestWorker::class.java.name)
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.EXPONENTIAL,
                duration = DEFAULT_BACK_OFF_DURATION_SECONDS.seconds.toJavaDuration(),
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        // Offline punches are synchronized first, then the pending punch request runs.
        reliableRequest.beginUniqueWork(
            "synchronizePendingPunches",
            pendingPunchesRequest,
        ).then(punchRequest)
            .enqueue()
    }

    override suspend fun sendOfflinePunchSuccessEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        // Suspends until a collector of getOfflinePunchEvent receives the event, since the channel
        // has no buffer.
        _offlinePunchEvent.send(OfflinePunchesStatus.Success(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchRetryEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        _offlinePunchEvent.send(OfflinePunchesStatus.FailedRetry(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchFailureEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        _offlinePunchEvent.send(OfflinePunchesStatus.Failed(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchSkippedEvent(affectedEmployeeIdList: List<String>) {
        _offlinePunchEvent.send(OfflinePunchesStatus.Skipped(affectedEmployeeIdList))
    }

    /**
     * getMissedPunches uses the first period's start as the second source of its minimum date.
     */
    override suspend fun getPayPeriods(): Result<List<PayPeriodResponseDto>> = apiCall {
        with(userSessionRepository.getUserSessionOrThrow()) {
            timeApi.getPayPeriods(companyId = companyCode, employeeId = employeeId).getOrThrow()
        }
    }

    /**
     * Only the in-memory state changes; storage keeps the old value, so the next stored punch
     * state mirrored by init replaces it.
     */
    override fun updatePunchStateWithOfflineType(newCurrentPunchCode: String) {
        // update retries the lambda if another writer changes the state, so copy must stay free of
        // side effects. Only currentPunch changes; the other fields are kept.
        _punchState.update { currentValue ->
            currentValue.copy(currentPunch = newCurrentPunchCode)
        }
    }

    override suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String {
        // A successful lookup has every "---" replaced by an em dash. Any failure, including an
        // error response, is logged and then replaced by a local fallback built from the raw text.
        return apiCall { punchApi.getCostCenterLevelDisplayString(selectedLaborLevelInfo) }
            .mapCatching { response ->
                response.getOrThrow().displayString.replace("---", "\u2014")
            }
            .also { result ->
                result
                    .onSuccess { displayString ->
                        Logger.debug(
                            message = "PunchRepositoryImpl#getCostCenterLevelDisplayString: $selectedLaborLevelInfo => $displayString",
                            category = LogCategory.Punch,
                        )
                    }
                    .onFailure { error ->
                        Logger.info(
                            message = "PunchRepositoryImpl#getCostCenterLevelDisplayString: $error",
                            category = LogCategory.Punch,
                        )
                    }
            }
            // On failure, fall back to the first non-blank levels of the raw info
            .recoverCatching {
                // Example: "A//B/C/D" gives A, B, C, D after dropping blanks and becomes "A/B/C".
                // If even the fallback throws, getOrDefault returns the raw text.
                val fallbackLength = 3
                selectedLaborLevelInfo
                    .split("/")
                    .filterNot(String::isBlank)
                    .take(fallbackLength)
                    .joinToString("/")
            }
            .getOrDefault(selectedLaborLevelInfo)
    }

    override suspend fun loadMorePunchActivities(pageNumber: Int): Result<Unit> {
        return fetchPunchActivities(FetchPunchActivityMode.LoadMore(pageNumber = pageNumber))
    }

    override suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean) {
        // The flag is stored as given under the key that getLocationPermissionRequested reads
        // back; that getter answers false while nothing is stored.
        punchSettingsStorage.store(
            key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested,
            value = hasBeenSkipped,
        )
    }

    override suspend fun getLocationPermissionRequested(): Boolean {
        return punchSettingsStorage.value(PunchSettingsStorageKeyFor.HasPermissionBeenRequested) ?: false
    }

    /**
     * The stored time reaches getLastOfflinePunchSync through the init collector.
     */
    override suspend fun setLastOfflinePunchSync(syncTime: Instant) {
        punchSettingsStorage.store(
            key = PunchSettingsStorageKeyFor.LastOfflinePunchSync,
            value = syncTime,
        )
    }

    override suspend fun isPunchMapHidden(): Boolean {
        return punchSettingsStorage.value(PunchSettingsStorageKeyFor.IsPunchMapHidden) ?: false
    }


    override suspend fun setPunchMapHidden(isHidden: Boolean) {
        // Writes through storageHub directly, encoding the flag with kotlinx Json on the storage
        // dispatcher, while isPunchMapHidden reads through punchSettingsStorage.value.
        with(PunchSettingsStorageKeyFor.IsPunchMapHidden) {
            punchSettingsStorage.storageHub.store(
                scope,
                name,
                withContext(punchSettingsStorage.dispatcher) { Json.encodeToString(isHidden) },
                storageType,
            )
        }
    }

    override suspend fun hasLastPunchFailed(): Boolean =
        with(PunchStorageKeyFor.LastPunchHasFailed) {
            // Missing or blank stored text gives false; other text is decoded as a JSON Boolean,
            // so "true" gives true, and text that is not a JSON Boolean makes decodeFromString
            // throw.
            punchStorage.storageHub.value(scope, name, storageType)
                ?.takeUnless { it.isBlank() }
                ?.let { stored -> withContext(punchStorage.dispatcher) { Json.decodeFromString<Boolean>(stored) } }
        } ?: false

    override suspend fun setHasLastPunchFailed(failed: Boolean) {
        // Written in the same JSON form that hasLastPunchFailed decodes.
        with(PunchStorageKeyFor.LastPunchHasFailed) {
            punchStorage.storageHub.store(
                scope,
                name,
                withContext(punchStorage.dispatcher) { Json.encodeToString(failed) },
                storageType,
            )
        }
    }

    internal suspend fun getPunchStateAndServerTimeOffset(): PunchDataResponse {
        // The punch state call fails fast through getOrThrow; the device time is read after it and
        // before the server time is fetched.
        val punchDataResponseDto = punchApi.getPunchState().getOrThrow()
        val currentTimeInMillis = getCurrentTimeMillis()
        val serverClockUrl = punchDataResponseDto.punch.serverClock?.serverTimeUrl
        // Example: a server time of 1_000_500 ms against a device time of 1_000_000 ms gives an
        // offset of 500. Without a server clock URL, or with no response body, the offset is 0.
        val serverTimeInMillis =
            serverClockUrl?.let { serverTimeApi.getServerTime(it).body() }
        // The display string comes from getCostCenterLevelDisplayString, which returns a fallback
        // text on failure, so it adds a request without failing this call on its own.
        return PunchDataResponse(
            punch =
                punchDataResponseDto.punch.mapToPunchStateResponse(
                    serverTimeInMillis?.let { it - currentTimeInMillis } ?: 0L,
                    getCostCenterLevelDisplayString(punchDataResponseDto.punch.currentLaborLevels.orEmpty()),
                ),
            policy = punchDataResponseDto.policy.mapToMobilePolicyResponse(),
            badge = punchDataResponseDto.badge?.value?.toIntOrNull(),
            correctionSettings = punchDataResponseDto.correctionSettings,
        )
    }

    /**
     * @param offset the number of missed punches to skip
     * @param limit the number of missed punches to include
     */
    internal suspend fun getMissedPunches(
        offset: Int,
        limit: Int,
    ): List<MissedPunchResponseDto> {
        // The session supplies the company and employee IDs; without one this throws.
        val session = userSessionRepository.getUserSessionOrThrow()
        // Minimum date: the correction settings' value, else the first pay period's start,
        // else 10 days ago
        val minDate =
            _timeCardCorrectionSettings.value?.minApplyToDateOfExistingPunch
                ?: getPayPeriods()
                    .getOrNull()
                    ?.firstOrNull()
                    ?.startDate
                    ?.formatAsIsoDateWithZone()
                ?: (getNow() - 10.days).formatAsIsoDateWithZone()
        // When no correction settings are mirrored, the pay period fallback calls the API first,
        // so the fetch makes two requests.
        return timeApi.getMissedPunches(
            companyId = session.companyCode,
            employeeId = session.employeeId,
            offset = offset,
            limit = limit,
            minApplyToDateOfExistingPunch = minDate,
        )
    }
    private suspend fun getPunchActivity(
        daysOffset: Int,
        daysLimit: Int,
    ): List<PunchActivityResponseDto> {
        val userSession = userSessionRepository.getUserSessionOrThrow()
        // Example: offset 0 and limit 10 ask for activities from 10 days before today's midnight
        // with no upper bound; offset 7 and limit 7 ask for 14 to 7 days back, ending at that
        // midnight. Each request is capped at 1000 rows.
        val now = getNow()
        val midnight = now.minus(daysOffset.days).toMidnight()
        val fromDate = midnight.minus(daysLimit.days)
        val activities =
            timeApi.getPunchActivity(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
                limit = 1000,
                minDate = fromDate.formatAsIsoDateWithZone(false),
                // No upper bound when the range ends today
                maxDate = (if (daysOffset == 0) null else midnight.formatAsIsoDateWithZone(false)),
            )
        return activities
    }

    private suspend fun fetchPunchActivities(fetchMode: FetchPunchActivityMode): Result<Unit> {
        val result = apiCall {
            // A Refresh always starts at today; LoadMore page n starts n times
            // PUNCH_ACTIVITIES_DAYS_LIMIT days back and spans that many days.
            val pageNumber = (fetchMode as? FetchPunchActivityMode.LoadMore)?.pageNumber ?: 0
            // A refresh covers its own computed day range; other modes fetch one page of days.
            val daysLimit = (fetchMode as? FetchPunchActivityMode.Refresh)?.daysLimit ?: PUNCH_ACTIVITIES_DAYS_LIMIT
            getPunchActivity(pageNumber * PUNCH_ACTIVITIES_DAYS_LIMIT, daysLimit)
        }
        if (result.isSuccess) {
            // Entries that do not map are dropped and the rest are sorted in the order
            // PunchActivityResponse defines.
            val punchActivities =
                result.getOrThrow().mapNotNull { it.mapToResponse() }.sorted()
            // Any mode other than LoadMore replaces the stored list with the fetched range and
            // clears the refresh flag.
            if (fetchMode !is FetchPunchActivityMode.LoadMore) {
                punchStorage.store(PunchStorageKeyFor.PunchActivities, punchActivities)
                activitiesNeedsRefresh.set(false)
                // Keeps the loaded page index at 0 or more: -1 becomes 0 and 3 stays 3.
                _punchActivityPagesLoaded.update { it.coerceAtLeast(0) }
            } else {
                // New page first, dropping activities that are already loaded
                val mergedActivities = (punchActivities + _punchActivities.value).distinctBy { it.punchActivityId }
                punchStorage.store(PunchStorageKeyFor.PunchActivities, mergedActivities)
                // Records the requested page index as is, so loading page 0 after page 3 sets it
                // back to 0.
                _punchActivityPagesLoaded.update { fetchMode.pageNumber }
            }
        }
        result
            .exceptionOrNull()
            ?.let { Logger.warning("PunchRepositoryImpl#fetchPunchActivities: $it", LogCategory.Punch) }
        // Return Result<Unit> to indicate success or failure
        return result.mapToUnit()
    }

    /**
     * Builds the workflow from the state and policy mirrored at call time; an unknown current
     * punch code becomes Unknown, and the punch time is now adjusted by the stored server offset.
     * A null policy means no photo and no geofence requirement, and the note rule depends on
     * whether the punch is manual.
     */
    private fun createNewPunchWorkflow(
        tempPunch: String = "",
        punchType: String,
        isManualPunch: Boolean,
        currentState: PunchStateResponse = _punchState.value,
        mobilePolicy: MobilePolicyResponse? = _mobilePolicy.value,
        localPunchType: LocalPunchType,
    ): PunchWorkflowStateData =
        PunchWorkflowStateData(
            punchType = punchType,
            tempPunch = tempPunch,
            isManualPunch = isManualPunch,
            punchStatus = PunchState.CurrentPunchCode.getByCodeOrNull(currentState.currentPunch) ?: PunchState.CurrentPunchCode.Unknown,
            llInfoValues = currentState.defaultLaborLevels,
            currentLaborLevelDisplayString = currentState.currentLaborLevels,
            currentLaborLevelDetailsList =
                currentState.mapToCostCenterLevels(
                    laborLevelDetails = currentState.currentLaborLevelDetailsList,
                ),
            defaultLaborLevelDetailsList =
                currentState.mapToCostCenterLevels(
                    laborLevelDetails = currentState.defaultLaborLevelDetailsList,
                ),
            punchTime = getCurrentTimeMillis(currentState.serverTimeOffset),
            serverTimeOffset = currentState.serverTimeOffset,
            employeeTimeZone = currentState.serverTimeZone,
            isPhotoRequired = mobilePolicy?.photoValidationType?.isRequired() == true,
            promptQuestions = currentState.prompt.getPromptQuestionCountForPunchType(punchType),
            isGeofenceRequired = mobilePolicy?.isLocationRequired ?: false,
            localPunchType = localPunchType,
            isNoteRequired = if (isManualPunch) currentState.isManualPunchNoteRequired else currentState.isPunchNoteRequired,
            displayNote = currentState.displayPunchNotes,
        )

    /**
     * Returns the questions of the first group whose punchTypeCode equals the punch type, or an
     * empty list when none matches.
     */
    private fun PromptResponse.getPromptQuestionCountForPunchType(
        punchType: String,
    ): List<QuestionResponse> =
        questions
            .firstOrNull { it.punchTypeCode == punchType }
            ?.questions
            .orEmpty()

    /**
     * Logs one punch submission outcome together with device, location and policy attributes.
     */
    private fun logExecuteResult(
        log: PunchLog,
        workflowState: PunchWorkflowStateData,
        isOffline: Boolean = false,
    ) {
        // Missing values are logged as the literal text "null"
        fun Any?.orNull() = this ?: "null"

        // Level by outcome: Success and Blocked log as info, Emergency as warning, Error and Empty
        // as error.
        val (logLevel, body) = when (log) {
            is PunchLog.Success -> {
                LogLevel.Info to "PunchRepositoryImpl#executeResult: Success"
            }

            is PunchLog.Emergency -> {
                LogLevel.Warning to "PunchRepositoryImpl#executeResult: Emergency"
            }

            is PunchLog.Error -> {
                LogLevel.Error to "PunchRepositoryImpl#executeResult: Error, origin: ${log.origin}, reason: ${log.reason}"
            }

            is PunchLog.Empty -> {
                LogLevel.Error to "PunchRepositoryImpl#executeResult: Empty, origin: ${log.origin}"
            }

            is PunchLog.Blocked -> {
                LogLevel.Info to "PunchRepositoryImpl#executeResult: Blocked, reason: ${log.reason}"
            }
        }
        // Policy attributes come from the mirrored policy and are logged as "null" while none is
        // mirrored.
        val policy = _mobilePolicy.value

        // battery_level is the capacity percentage divided by 100, so 57 is logged as 0.57;
        // punch_log_type is the simple class name of the outcome, such as Error or Emergency.
        Logger.log(
            message = body,
            level = logLevel,
            category = LogCategory.Punch,
            attributes = listOf(
                LogAttribute.PunchInfo(
                    mapOf(
                        "accuracy" to workflowState.accuracy.orNull(),
                        "altitude_accuracy" to workflowState.altitudeAccuracy.orNull(),
                        "battery_level" to (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f,
                        "heading" to workflowState.heading.orNull(),
                        "is_offline" to isOffline,
                        "latitude" to workflowState.latitude.orNull(),
                        "longitude" to workflowState.longitude.orNull(),
                        "os" to "Android",
                        "punch_log_type" to log::class.java.simpleName,
                        "punch_type" to workflowState.punchType,
                        "speed" to workflowState.speed.orNull(),
                        "cost_centers" to workflowState.getFormattedCostCenters,
                    )
                ),
                LogAttribute.PunchLocationInfo(
                    mapOf(
                        "is_precise_location" to locationRepository.isFineGranted(),
                        "missing_gps_coordinates_type" to policy?.missingGPSCoordinatesType.orNull(),
                        "require_location_services" to policy?.restrictGeofence.orNull(),
                        "outside_geofence_type" to policy?.outsideGeofenceType.orNull(),
                        "geofences_size" to policy?.geofences?.size.orNull(),
                        "location_required" to policy?.isLocationRequired.orNull(),
                    )
                )
            )
        )
    }

    /**
     * Outcomes for logExecuteResult; its when has to cover each one, so a new outcome needs a
     * branch there.
     */
    private sealed interface PunchLog {
        data class Empty(val origin: String) : PunchLog

        data class Error(val origin: String, val reason: String) : PunchLog

        data class Blocked(val reason: String) : PunchLog
        data object Emergency : PunchLog
        data object Success : PunchLog
    }
}

/**
 * The number of punch activity rows per page
 */
private const val TIME_CARD_PAGE_SIZE = 10

/**
 * Rows per missed punch page in LoadMore and Reload, and the smallest window of InitialRefresh.
 */
private const val MISSED_PUNCHES_PAGE_SIZE = 50

