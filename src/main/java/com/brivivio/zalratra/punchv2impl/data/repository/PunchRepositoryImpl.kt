/*
 * Holds the app's punch data in memory: punch state, mobile policy, correction settings,
 * attestation data, activities and missed punches, each exposed as a flow fed from storage or from
 * the punch and time APIs. On start it checks which punch claims are available, clears stored data
 * when that set has changed, and mirrors stored values into state flows. refreshPunchState fetches
 * fresh data and writes it to storage, and the mirrors then carry it into the flows. Activities
 * and missed punches are paged in memory, each with one refresh job and one expiry job, and
 * getMissedPunches waits until refreshPunchState has run once. Connectivity, API health and
 * emergency status combine into whether online punching is available.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import android.content.Context
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.extensions.removeExcessWhiteSpacesAndTrim
import com.brivivio.zalratra.base.extensions.toMidnight
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActionDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.getOrThrow
import com.brivivio.zalratra.punchv2impl.data.dto.toDomain
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchDataResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.mapToAttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToMobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punchv2impl.data.model.mapToResponse
import com.brivivio.zalratra.punchv2impl.data.remote.MISSED_PUNCHES_LIMIT
import com.brivivio.zalratra.punchv2impl.data.remote.PUNCH_ACTIVITIES_DAYS_LIMIT
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.model.Location
import com.brivivio.zalratra.punchv2impl.domain.model.SubmitAttestationFailure
import com.brivivio.zalratra.punchv2impl.domain.model.mapToLocation
import com.brivivio.zalratra.punchv2impl.domain.model.toDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode.LoadMore
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode.Refresh
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal val DEFAULT_CACHE_LIVELINESS = 5.minutes
internal val IN_APP_REVIEW_AFTER_PUNCH_SUCCESS_DELAY = 4.seconds
internal val PUNCH_HEALTH_CHECK_TICK_PERIOD = 1.minutes

@OptIn(ExperimentalCoroutinesApi::class)
class PunchRepositoryImpl(
    context: Context,
    coroutineScope: CoroutineScope,
    timeProvider: TimeProvider,
    punchApi: PunchApi,
    serverTimeApi: ServerTimeApi,
    timeApi: TimeApi,
    punchStorage: Storage<PunchStorageKeys>,
    punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    getUserSessionUseCase: GetUserSessionUseCase,
    badgeCountRepository: BadgeCountRepository,
    isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    locationRepository: LocationRepository,
    requestInAppReviewUseCase: RequestInAppReviewUseCase,
    isOnlineUseCase: IsOnlineUseCase,
    isInEmergencyStatusUseCase: IsInEmergencyStatusUseCase,
) : PunchRepository {

    /**
     * Handles to the latest refresh and expiry coroutines of each list, so a Refresh can wait for
     * a running load and invalidation can cancel both. punchFetchJob is the last status check
     * started by checkPunchStatusAsync.
     */
    private var activitiesExpiryJob: Job? = null
    private var activitiesRefreshJob: Job? = null
    private var missedPunchesExpiryJob: Job? = null
    private var missedPunchesRefreshJob: Job? = null
    private var punchFetchJob: Job? = null

    private val context = context
    private val coroutineScope = coroutineScope
    private val timeProvider = timeProvider
    internal val punchApi = punchApi
    internal val serverTimeApi = serverTimeApi
    private val timeApi = timeApi
    private val punchStorage = punchStorage
    private val punchSettingsStorage = punchSettingsStorage
    private val getUserSessionUseCase = getUserSessionUseCase
    private val badgeCountRepository = badgeCountRepository
    private val isMenuItemAvailableUseCase = isMenuItemAvailableUseCase
    internal val locationRepository = locationRepository
    internal val requestInAppReviewUseCase = requestInAppReviewUseCase

    /**
     * Backing state for the read-only flows below; null means the value has not been loaded yet.
     */
    internal val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)
    internal val _punchState = MutableStateFlow<PunchStateResponse?>(null)
    internal val _timeCardCorrectionSettings = MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>(null)
    private val _attestationQuestions = MutableStateFlow<AttestationQuestionsResponse?>(null)
    private val _attestationConfig = MutableStateFlow<AttestationConfigDto?>(null)
    internal val _acknowledgedRejectedPunchIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * Null means not loaded. activities filters out nulls, so collectors see nothing before the
     * first load and keep their last list after an invalidation until the next load.
     */
    internal val _activities = MutableStateFlow<List<PunchActivityResponse>?>(null)
    /**
     * Number of days of history covered by _activities; LoadMore continues from this offset.
     */
    private val _activitiesDaysLoaded = MutableStateFlow(0)
    override val activities: Flow<List<PunchActivityResponse>> = _activities.filterNotNull()
    override val activitiesDaysLoaded: Flow<Int> = _activitiesDaysLoaded
    internal val _missedPunches = MutableStateFlow<List<MissedPunchResponse>?>(null)
    private val _recentCostCenters = MutableStateFlow(CostCenterSuggestions(emptyList()))
    override val recentCostCenters: StateFlow<CostCenterSuggestions> = _recentCostCenters.asStateFlow()
    /**
     * Completed by the first refreshPunchState, whether it succeeds or fails. A
     * CompletableDeferred completes only once, so later refreshes do not change its outcome. A
     * failed first refresh completes it exceptionally, and getMissedPunches then gets that failure
     * from await.
     */
    private val punchStateRefreshed = CompletableDeferred<Unit>()
    internal val _missedPunchCount = MutableStateFlow(0)
    override val missedPunches: Flow<List<MissedPunchResponse>> = _missedPunches.filterNotNull()
    override val missedPunchCount: Flow<Int> = _missedPunchCount

    override val mobilePolicy: StateFlow<MobilePolicyResponse?> = _mobilePolicy.asStateFlow()
    override val punchState: StateFlow<PunchStateResponse?> = _punchState.asStateFlow()
    override val attestationQuestions: StateFlow<AttestationQuestionsResponse?> = _attestationQuestions.asStateFlow()
    override val attestationConfig: StateFlow<AttestationConfigDto?> = _attestationConfig.asStateFlow()
    override val timeCardCorrectionSettings: StateFlow<PunchTimeCardCorrectionSettingsDto?> = _timeCardCorrectionSettings.asStateFlow()
    override val acknowledgedRejectedPunchIds: StateFlow<List<String>> = _acknowledgedRejectedPunchIds.asStateFlow()

    /**
     * No replay and no buffer: emit suspends until every current subscriber has received the
     * result, and a result emitted while nobody subscribes is lost.
     */
    internal val _punchResultEvents = MutableSharedFlow<PunchResult>()
    override val punchResultEvents: SharedFlow<PunchResult> = _punchResultEvents.asSharedFlow()

    // Re-checks punch API health whenever connectivity changes.
    override val isPunchApiHealthyFlow: StateFlow<Boolean?> = isOnlineUseCase()
        .flatMapLatest { isOnline ->
            flow { emit(if (isOnline) getIsPunchHealthy().getOrDefault(false) else false) }
        }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), null)

    /**
     * True only when the last health check succeeded and reported healthy, the device is online
     * and no emergency status is active; a health value of null, not yet checked, counts as false.
     * The initial value reads isPunchApiHealthyFlow.value at construction, which is still null
     * then, so the flow starts at false.
     */
    override val isOnlinePunchAvailableFlow: StateFlow<Boolean> = combine(
        isPunchApiHealthyFlow,
        isOnlineUseCase(),
        isInEmergencyStatusUseCase(),
    ) { isHealthy, isOnline, isInEmergency ->
        isHealthy == true && isOnline && !isInEmergency
    }.stateIn(
        coroutineScope,
        SharingStarted.WhileSubscribed(),
        isPunchApiHealthyFlow.value == true,
    )

    init {
        // Mirror the stored punch data into the in-memory flows once the punch feature is usable.
        coroutineScope.launch {
            // canUsePunchFeature runs first, so stored data from a different claim set is cleared
            // before it can be mirrored. With no punch claim available nothing is mirrored, and
            // stored values do not reach these flows during this instance's life.
            if (canUsePunchFeature()) {
                val punchStateKey = PunchStorageKeyFor.PunchState
                // Each stored change is decoded and copied into the flow. Nulls, such as those
                // written by canUsePunchFeature's reset, are filtered out, so clearing storage
                // leaves the flow at its last value.
                punchStorage.storageHub.flow(punchStateKey.scope, punchStateKey.name, punchStateKey.storageType)
                    .map { punchStorage.decode(punchStateKey, it) }
                    .filterNotNull()
                    .onEach { _punchState.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)

                // Mobile policy follows the same mirror pattern; addPunch in the add-punch
                // repository reads the resulting value for disconnected punches.
                val mobilePolicyKey = PunchStorageKeyFor.MobilePolicy
                punchStorage.storageHub.flow(mobilePolicyKey.scope, mobilePolicyKey.name, mobilePolicyKey.storageType)
                    .map { punchStorage.decode(mobilePolicyKey, it) }
                    .filterNotNull()
                    .onEach { _mobilePolicy.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)

                val timeCorrectionSettingsKey = PunchStorageKeyFor.TimeCorrectionSettings
                punchStorage.storageHub.flow(
                    timeCorrectionSettingsKey.scope,
                    timeCorrectionSettingsKey.name,
                    timeCorrectionSettingsKey.storageType,
                )
                    .map { punchStorage.decode(timeCorrectionSettingsKey, it) }
                    .filterNotNull()
                    .onEach { _timeCardCorrectionSettings.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)

                // setAcknowledgedRejectedPunchId appends to the mirrored list, so new ids show up
                // here only after the store goes through this mirror.
                val acknowledgedIdsKey = PunchStorageKeyFor.AcknowledgedRejectedPunchIds
                punchStorage.storageHub.flow(
                    acknowledgedIdsKey.scope,
                    acknowledgedIdsKey.name,
                    acknowledgedIdsKey.storageType,
                )
                    .map { punchStorage.decode(acknowledgedIdsKey, it) }
                    .filterNotNull()
                    .onEach { _acknowledgedRejectedPunchIds.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)

                // The missed punch count follows the badge count for the punch claim codes;
                // refreshMissedPunchCount triggers a new fetch of that count.
                badgeCountRepository.getBadgeCountFlow(ClaimData.Punch.claimCodes)
                    .onEach { _missedPunchCount.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)
            }
        }
    }

    /**
     * A missing or undecodable stored value maps to false, so forecasting counts as disabled until
     * it is explicitly enabled.
     */
    private val isLocationForecastingEnabled: Flow<Boolean> = run {
        val key = PunchSettingsStorageKeyFor.IsLocationForecastingEnabled
        punchSettingsStorage.storageHub.flow(key.scope, key.name, key.storageType)
            .map { punchSettingsStorage.decode(key, it) }
            .map { it == true }
    }

    /**
     * First element of the cached list in its current order; null before the first load and when
     * the list is empty.
     */
    override val latestActivity: Flow<PunchActivityResponse?>
        get() = _activities.map { it?.firstOrNull() }

    // Builds a fingerprint from the claim codes of the available punch claims. When it differs
    // from the stored one, the cached punch data is cleared and the new fingerprint is stored.
    // Returns whether any punch claim is available.
    private suspend fun canUsePunchFeature(): Boolean {
        val prevFingerprint = punchStorage.value<String>(PunchStorageKeyFor.StorageFingerprint)
        // The codes of each available claim are concatenated with no separator, in the fixed order
        // Punch, OfflinePunch, PunchZero, TimeCardMissedPunchCards. An empty result becomes null,
        // which means no punch claim is available.
        val currentFingerprint = listOfNotNull(
            Claim.Punch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.OfflinePunch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.PunchZero.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.TimeCardMissedPunchCards.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
        ).joinToString(separator = "").ifEmpty { null }
        // With no available claim, returns false without touching storage; an unchanged
        // fingerprint returns true with the cached data kept.
        if (currentFingerprint == null || currentFingerprint == prevFingerprint) {
            return currentFingerprint != null
        }

        Logger.info(
            "PunchRepositoryImpl#init: fingerprint changed: $prevFingerprint -> $currentFingerprint",
            LogCategory.PunchV2,
        )

        // Storing null clears these keys. The init mirrors skip nulls, so the in-memory flows are
        // not cleared by this.
        punchStorage.store(PunchStorageKeyFor.MobilePolicy, null)
        punchStorage.store(PunchStorageKeyFor.PunchState, null)
        punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, null)

        // Keep at the end so we refetch the data if something fails.
        punchStorage.store(PunchStorageKeyFor.StorageFingerprint, currentFingerprint)
        // Always true here, because the null case returned earlier.
        return currentFingerprint != null
    }

    // Refreshes the states that match the available menu claims and reports the outcome
    // to punchStateRefreshed.
    override suspend fun refreshPunchState(): Result<Unit> {
        // Punch or offline punch claims take precedence and load the full punch data, which
        // includes correction settings. Otherwise PunchZero or missed punch cards load only the
        // correction settings. With none of these claims there is nothing to fetch, and the result
        // is success.
        val result = when {
            isMenuItemAvailableUseCase(Claim.Punch) || isMenuItemAvailableUseCase(Claim.OfflinePunch) -> {
                refreshEssentialStates()
            }

            isMenuItemAvailableUseCase(Claim.PunchZero) || isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards) -> {
                refreshTimeCardCorrectionSettings()
            }

            else -> {
                Result.success(Unit)
            }
        }
        // completeWith takes effect only on the first call; later results are returned to the
        // caller but not recorded.
        punchStateRefreshed.completeWith(result)
        return result
    }

    // Fetches the punch data, updates the attestation questions and stores the punch state,
    // mobile policy and correction settings.
    private suspend fun refreshEssentialStates(): Result<Unit> = apiCall<PunchDataResponse> {
        // Runs the parallel state, actions and latest-punch requests; any exception becomes the
        // failure of this Result.
        getPunchStateAndServerTimeOffset()
    }.onSuccess { details ->
        // Do not update attestation questions if meal waiver attestations feature is off.
        attestationConfig.value?.let { attestationConfig ->
            if (!attestationConfig.mealWaiverAttestationsAllowed) {
                _attestationQuestions.value = AttestationQuestionsResponse(
                    details.attestationsQuestions?.questions.orEmpty()
                )
            }
        }

        // The three stores run one after another. The in-memory flows pick up the new values
        // through the init mirrors, not directly from here.
        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.PunchState, details.punch)
        }

        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.MobilePolicy, details.policy)
        }

        coroutineScope {
            punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, details.correctionSettings)
        }

        // Logs summaries of the stored punch state, attestation questions and mobile policy at
        // info level.
        Logger.info("PunchState: ${details.punch.printBasics()}", LogCategory.PunchV2)
        Logger.info("Attestation Questions: ${details.attestationsQuestions?.printBasics()}", LogCategory.PunchV2)

        Logger.info("MobilePolicy: ${details.policy.printPolicies()}", LogCategory.PunchV2)

    }.onFailure {
        Logger.warning("PunchRepositoryImpl#refreshEssentialStates: $it", LogCategory.PunchV2)
    }.mapToUnit()

    override suspend fun fetchMissedPunches(mode: FetchMode): Result<Boolean> {
        if (mode is Refresh) {
            // Joining the previous deferred lets a Refresh see data a running load just produced.
            // A LoadMore is stored in the same field, so a Refresh also waits for it.
            missedPunchesRefreshJob?.join()
        }

        // A refresh that finds data already loaded reuses it instead of fetching again.
        return if (mode is Refresh && _missedPunches.value != null) {
            Result.success(true)
        } else {
            // The fetch runs in the repository scope, not the caller's, so cancelling the caller
            // does not stop it; invalidateMissedPunches cancels it through
            // missedPunchesRefreshJob. The old expiry job is cancelled first, and a new one starts
            // only after a successful fetch.
            coroutineScope.async {
                missedPunchesExpiryJob?.cancel()
                fetchMissedPunchesInternal(mode = mode)
                    .also { result ->
                        if (result.isSuccess) {
                            missedPunchesExpiryJob = coroutineScope.launch {
                                expireMissedPunches()
                            }
                        }
                    }
            }.also { deferred ->
                missedPunchesRefreshJob = deferred
            }.await()
        }
    }

    private suspend fun fetchMissedPunchesInternal(mode: FetchMode): Result<Boolean> {
        // Example: a LoadMore with 25 cached items requests offset 25 and a page of
        // MISSED_PUNCHES_LIMIT items; a Refresh always starts at offset 0.
        val (offset: Int, limit: Int) = when (mode) {
            is LoadMore -> listOf(_missedPunches.value?.size ?: 0, MISSED_PUNCHES_LIMIT)
            is Refresh -> listOf(0, MISSED_PUNCHES_LIMIT)
        }

        return apiCall(block = { logAndFetchMissedPunches(mode = mode, offset = offset, limit = limit) })
            .fold(
                onSuccess = { punchModel ->
                    val punches: List<MissedPunchResponse> =
                        punchModel.map { punch -> punch.mapToResponse() }

                    when (mode) {
                        is LoadMore -> {
                            // New and cached items are merged. distinctBy keeps the first
                            // occurrence, so for a duplicate id the newly fetched copy wins, and
                            // the merged list is sorted again.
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
        // Null makes the next Refresh fetch again instead of reusing the list; collectors of
        // missedPunches keep their last list, because nulls are filtered out.
        _missedPunches.value = null
        missedPunchesExpiryJob?.cancel()
        // A caller awaiting the cancelled deferred in fetchMissedPunches receives a cancellation
        // exception.
        missedPunchesRefreshJob?.cancel()
    }

    /**
     * Handles refresh reuse and its jobs like fetchMissedPunches, using the activity jobs and
     * expireActivities.
     */
    override suspend fun fetchActivities(mode: FetchMode): Result<Boolean> {
        if (mode is Refresh) {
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
                                expireActivities()
                            }
                        }
                    }
            }.also { deferred ->
                activitiesRefreshJob = deferred
            }.await()
        }
    }

    private suspend fun fetchActivitiesInternal(mode: FetchMode): Result<Boolean> {
        // Paging is by days, not by items. With a limit of L days, a Refresh covers days 0 to L
        // and sets the count to L; the next LoadMore covers L to 2L and sets it to 2L. A
        // successful fetch always reports true.
        val daysLoaded = if (mode == FetchMode.LoadMore) _activitiesDaysLoaded.value else 0
        val daysLoadedAdd = PUNCH_ACTIVITIES_DAYS_LIMIT
        return apiCall {
            logAndFetchActivities(
                mode = mode,
                offset = daysLoaded,
                limit = daysLoadedAdd,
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
            // The day count moves only on success, so a failed LoadMore retries the same window
            // next time.
            _activitiesDaysLoaded.update { daysLoaded + daysLoadedAdd }
        }.onFailure {
            Logger.warning("PunchRepositoryImpl#fetchPunchActivities: $it", LogCategory.PunchV2)
        }.map { true }
    }

    override suspend fun invalidateActivities() {
        Logger.debug("PunchRepositoryImpl#invalidateActivities", LogCategory.PunchV2)
        // The day count is reset as well, so the next load starts from today again.
        _activities.value = null
        _activitiesDaysLoaded.value = 0
        activitiesExpiryJob?.cancel()
        activitiesRefreshJob?.cancel()
    }

    override suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>> {
        // Null data gives an empty list, and entries with an empty code are dropped.
        return apiCall(
            block = {
                punchApi.getCostCenterLevels(
                    laborLevelId = levelId,
                    filterText = filter,
                ).data.orEmpty().filter { it.code.isNotEmpty() }
                    .map {
                        PunchCostCenterValueResponse(
                            code = it.code,
                            description = it.description,
                        )
                    }
            },
        )
    }

    override fun saveRecentCostCenters(data: CostCenterSuggestions) {
        // Kept only in memory, so it is lost when this repository is recreated.
        _recentCostCenters.value = data
    }

    override suspend fun getMissedPunchById(id: Int): MissedPunchResponse? {
        // Looks in the cached missed punches first, then in missed punches attached to cached
        // activities, and only then refetches the first page. The refetch replaces the cached
        // list, and an id beyond that page, or a failed fetch, returns null.
        _missedPunches.value?.find { it.id == id }?.let { return it }
        _activities.value?.find { it.missedPunch?.id == id }?.missedPunch?.let { return it }
        return fetchMissedPunchesInternal(mode = FetchMode.Refresh)
            .getOrNull()?.let { _missedPunches.value?.find { it.id == id } }
    }

    override suspend fun getActivityById(id: Int): PunchActivityResponse? {
        // A refetch covers only the first window of days, replaces the cached activities and
        // resets the day count to one window.
        _activities.value?.find { it.punchActivityId == id }?.let { return it }
        return fetchActivitiesInternal(mode = FetchMode.Refresh)
            .getOrNull()?.let { _activities.value?.find { it.punchActivityId == id } }
    }

    override suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int?,
        punchType: String?,
        punchEventTime: String?,
        missedPunchEventId: Int?,
        costCenterDetailIds: List<Int>,
        employeeNote: String?,
        requestComment: String?
    ) = apiCall {
        // The missing session is thrown inside the apiCall block, so no request is made and the
        // call reports the error through apiCall.
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#postTimeCardCorrection", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        timeApi.postTimeCardCorrection(
            companyId = session.companyCode,
            employeeId = session.employeeId,
            punchCardCorrectionRequestDto = PunchCardCorrectionRequestDto(
                correctionType = correctionType,
                punchId = punchId,
                punchType = punchType,
                punchEventTime = punchEventTime,
                missedPunchEventId = missedPunchEventId,
                costCenterDetailIds = costCenterDetailIds,
                employeeNote = employeeNote,
                requestComment = requestComment
            )
        )
    }

    override suspend fun cancelTimeCardCorrection(correctionId: Int) = apiCall {
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#cancelTimeCardCorrection", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        // Only success or failure is returned; the response is dropped by mapToUnit.
        timeApi.cancelTimeCardCorrection(
            companyId = session.companyCode,
            employeeId = session.employeeId,
            correctionId = correctionId
        )
    }.mapToUnit()

    override suspend fun getCostCenterDetails() = apiCall {
        val session = getUserSessionUseCase() ?: run {
            Logger.warning(message = "Failed to get user session, PunchRepositoryImpl#getCostCenterDetails", category = LogCategory.PunchV2)
            throw ApiDataException(message = "UserSession was null")
        }

        // Returns the API's cost center details for the session's company and employee.
        timeApi.getCostCenterDetails(
            companyId = session.companyCode,
            employeeId = session.employeeId
        )
    }

    override suspend fun getCostCenterDetail(
        level: Int,
        code: String,
        description: String,
    ): Result<CostCenterDetailDto?> =
        apiCall {
            val userSession = getUserSessionUseCase()
                ?: run {
                    Logger.warning(
                        "Failed to get user session, PunchRepositoryImpl#getCostCenterDetail",
                        category = LogCategory.PunchV2,
                    )
                    throw ApiDataException(message = "UserSession was null")
                }
            // OData string literals escape a single quote by doubling it
            val filter = "(name eq '${description.replace("'", "''")}' AND code eq '${code.replace("'", "''")}')"
            // The filter requires both name and code to match; only the first match is returned,
            // or null when there is none.
            timeApi.getCostCenterDetail(userSession.companyCode, level, filter, true).firstOrNull()
        }

    private suspend fun refreshTimeCardCorrectionSettings(): Result<Unit> =
        apiCall {
            // Writes only to storage; _timeCardCorrectionSettings updates through the init mirror,
            // which exists only if a punch claim was available at start.
            val userSession = getUserSessionUseCase()
                ?: run {
                    Logger.warning(
                        "Failed to get user session, PunchRepositoryImpl#refreshTimeCardCorrectionSettings",
                        category = LogCategory.PunchV2,
                    )
                    throw ApiDataException(message = "UserSession was null")
                }
            val settings = timeApi.getTimeCardCorrectionSettings(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
            )
            punchStorage.store(
                PunchStorageKeyFor.TimeCorrectionSettings,
                settings,
            )
        }

    /**
     * Used by getMissedPunches to find a start date when the correction settings give none.
     */
    private suspend fun getPayPeriods(userSession: UserSession): Result<List<PayPeriodResponseDto>> =
        apiCall {
            timeApi.getPayPeriods(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
            )
        }

    override suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto,
        punchType: PunchType,
        costCenterIds: List<String>
    ): Result<Unit> {

        // The log attributes are built once and shared by every log below; attestations are always
        // logged as online.
        val location = attestationRequestDto.location?.let { locationDto -> locationDto.mapToLocation() }
        val logAttributes = getLogAttributes(
            location = location,
            costCenterIds = costCenterIds,
            punchType = punchType,
            isOffline = false,
            punchLogType = null
        )
        // Any failed call is logged and reported as a SubmitAttestationFailure
        val result = submitAttestation(attestationRequestDto).let { response ->
            response.exceptionOrNull()?.let {
                // Only a non-blank domain message is logged. Either way, the original error is
                // replaced by SubmitAttestationFailure.
                val errorMessage = it.mapToDomainError().getErrorMessage()
                if (!errorMessage.isNullOrBlank()) {
                    Logger.error("PunchRepositoryImpl#submitAttestation: message: $errorMessage", LogCategory.PunchV2, logAttributes)
                }
                Result.failure<SubmitAttestationResponseDto>(SubmitAttestationFailure())
            } ?: response
        }
        // A successful response can still block the punch: preventedPunch turns it into a
        // DomainError, with a fixed fallback text when the server sent no message, and mapCatching
        // turns that throw into a failure.
        return result
            .mapCatching { attestationResponse ->
                if (attestationResponse.preventedPunch) {
                    val preventedPunchMessage = if (attestationResponse.preventedPunchMessage.isNullOrBlank()) {
                        Logger.warning(
                            "PunchRepositoryImpl#submitAttestation failed with preventedPunch field without a message",
                            LogCategory.PunchV2,
                            logAttributes
                        )
                        "Given answer prevents punch"
                    } else {
                        Logger.info(
                            "PunchRepositoryImpl#executeResult: Blocked, origin:submitAttestation message: ${attestationResponse.preventedPunchMessage}",
                            LogCategory.PunchV2,
                            logAttributes
                        )
                        attestationResponse.preventedPunchMessage
                    }
                    throw DomainError(message = preventedPunchMessage)
                }

                Logger.info("PunchRepositoryImpl#submitAttestation success: $attestationResponse", LogCategory.PunchV2, logAttributes)
            }
    }

    override suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String {
        // Three levels of fallback: the server string with "---" replaced by an em dash, then the
        // first three non-blank segments of the input, then the input unchanged. Example: if the
        // call fails for "a//b/c/d", the segments are a, b, c and d, and the result is "a/b/c".
        val originalDisplayString = apiCall {
            punchApi.getCostCenterLevelDisplayString(selectedLaborLevelInfo)
        }
            .mapCatching {
                it.getOrThrow().displayString.replace("---", "—")
            }.onSuccess {
                Logger.debug(
                    "PunchRepositoryImpl#getCostCenterLevelDisplayString: $selectedLaborLevelInfo => $it",
                    LogCategory.PunchV2
                )
            }.onFailure {
                Logger.info(
                    "PunchRepositoryImpl#getCostCenterLevelDisplayString: $it",
                    LogCategory.PunchV2
                )
            }

        return originalDisplayString.recoverCatching {
            // When failing to get the display string we'll just display only the first 3 items, if any
            selectedLaborLevelInfo.split("/").filter { it.isNotBlank() }.take(3).joinToString("/")
        }.getOrElse {
            // Something went wrong so we'll just return the original selectedLaborLevelInfo which should be good
            selectedLaborLevelInfo
        }
    }

    /**
     * Sends the request under the company id carried in the request's own employee field.
     */
    private suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto
    ): Result<SubmitAttestationResponseDto> {
        return apiCall {
            timeApi.submitAttestation(
                attestationRequestDto.employee.companyId,
                attestationRequestDto
            )
        }
    }

    /**
     * Writes JSON text straight through storageHub; getLocationPermissionRequested decodes the
     * same format.
     */
    override suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean) {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested
            storageHub.store(
                key.scope,
                key.name,
                // Encoding runs on the storage's dispatcher
                withContext(defaultDispatcher) {
                    Json.encodeToString(hasBeenSkipped)
                },
                key.storageType,
            )
        }
    }

    /**
     * A missing or blank value returns null, which means nothing was recorded, as distinct from a
     * stored false.
     */
    override suspend fun getLocationPermissionRequested(): Boolean? {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.HasPermissionBeenRequested
            return storageHub.value(
                key.scope,
                key.name,
                key.storageType,
            )
                ?.takeIf { it.isNotBlank() }
                ?.let { encoded ->
                    withContext(defaultDispatcher) {
                        Json.decodeFromString<Boolean>(encoded)
                    }
                }
        }
    }

    /**
     * A missing or blank value returns null rather than false.
     */
    override suspend fun isPunchMapHidden(): Boolean? {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.IsPunchMapHidden
            return storageHub.value(
                key.scope,
                key.name,
                key.storageType,
            )
                ?.takeIf { it.isNotBlank() }
                ?.let { encoded ->
                    withContext(defaultDispatcher) {
                        Json.decodeFromString<Boolean>(encoded)
                    }
                }
        }
    }

    /**
     * Written in the same JSON form that isPunchMapHidden decodes.
     */
    override suspend fun setPunchMapHidden(isHidden: Boolean) {
        with(punchSettingsStorage) {
            val key = PunchSettingsStorageKeyFor.IsPunchMapHidden
            storageHub.store(
                key.scope,
                key.name,
                withContext(defaultDispatcher) {
                    Json.encodeToString(isHidden)
                },
                key.storageType,
            )
        }
    }

    override suspend fun refreshMissedPunchCount(useCache: Boolean): Result<Unit> =
        if (isMenuItemAvailableUseCase(Claim.Punch)) {
            val claimCodes = Claim.Punch.claimCodes
            badgeCountRepository.fetchBadgeCount(badge = claimCodes, useCache = useCache)
        } else {
            Result.success(Unit)
        }

    override suspend fun setLocationForecastingEnabled(enabled: Boolean) {
        // Read back through the isLocationForecastingEnabled flow.
        punchSettingsStorage.store(PunchSettingsStorageKeyFor.IsLocationForecastingEnabled, enabled)
    }

    override fun isLocationForecastingEnabled(): Flow<Boolean> = isLocationForecastingEnabled

    override suspend fun setLocationForecastingRequested() {
        punchSettingsStorage.store(PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested, true)
    }

    override suspend fun getLocationForecastingRequested(): Boolean {
        // A missing value counts as not requested.
        val value = punchSettingsStorage.value<Boolean>(PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested)
        return value == true
    }

    override suspend fun getLogAttributes(
        location: Location?,
        costCenterIds: List<String>,
        punchType: PunchType,
        isOffline: Boolean,
        punchLogType: String?
    ): List<LogAttribute> {
        // Any value that is absent is logged as the text "null", so every key is present. Battery
        // level is a fraction: a capacity of 85 gives 0.85.
        val mobilePolicy = mobilePolicy.value
        val punchInfo = mapOf(
            "accuracy" to (location?.accuracy ?: "null"),
            "altitude_accuracy" to (location?.altitudeAccuracy ?: "null"),
            "battery_level" to (ContextCompat.getSystemService(context, BatteryManager::class.java)?.let {
                it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f
            } ?: "null"),
            "heading" to (location?.heading ?: "null"),
            "is_offline" to isOffline,
            "latitude" to (location?.latitude ?: "null"),
            "longitude" to (location?.longitude ?: "null"),
            "os" to "Android",
            "punch_log_type" to (punchLogType ?: "null"),
            "punch_type" to punchType.name,
            "speed" to (location?.speed ?: "null"),
            "cost_center_ids" to costCenterIds
        )

        // Fine location permission is checked each time attributes are built.
        val isPreciseLocation = locationRepository.isFineGranted()
        val punchLocationInfo = mapOf(
            "is_precise_location" to isPreciseLocation,
            "missing_gps_coordinates_type" to (mobilePolicy?.missingGPSCoordinatesType ?: "null"),
            "require_location_services" to (mobilePolicy?.restrictGeofence ?: "null"),
            "outside_geofence_type" to (mobilePolicy?.outsideGeofenceType ?: "null"),
            "geofences_size" to (mobilePolicy?.geofences?.size ?: "null"),
            "location_required" to (mobilePolicy?.isLocationRequired ?: "null")
        )

        return listOf(
            LogAttribute.PunchInfo(punchInfo),
            LogAttribute.PunchLocationInfo(punchLocationInfo)
        )
    }

    override suspend fun markPunchAsProcessing(entity: PunchRequestEntity) {
        // Compare-and-set loop that recomputes from the latest state until no other writer changed
        // _punchState in between. With no state loaded, null is swapped for null and nothing
        // changes; with no latest valid punch, that field stays null.
        while (true) {
            val previous = _punchState.value
            val newState = previous?.copy(
                latestValidPunch = previous.latestValidPunch?.copy(
                    type = entity.punchType,
                    costCenters = entity.costCenterIds,
                    status = PunchStatus.Pending
                )
            )
            if (_punchState.compareAndSet(previous, newState)) break
        }
    }

    override fun checkPunchStatusAsync(id: String?) {
        // Each call replaces punchFetchJob without cancelling the previous job; getLatestPunch
        // treats the newest job as the running fetch.
        punchFetchJob = coroutineScope.launch {
            checkPunchStatusInScope(id)
        }
    }

    override suspend fun getPunchDetail(id: String): Result<Punch> = fetchPunchDetail(id)

    override suspend fun setAcknowledgedRejectedPunchId(id: String) {
        // Appends to the mirrored list, drops duplicates and stores the result; the flow itself
        // updates only through the init mirror.
        punchStorage.store(
            PunchStorageKeyFor.AcknowledgedRejectedPunchIds,
            acknowledgedRejectedPunchIds.value
                .plus(id)
                .distinct()
        )
    }

    override fun invalidateFlowAsync() {
        // Runs in the repository scope, so callers return at once and do not wait.
        coroutineScope.launch {
            // Invalidates activities and missed punches and refreshes the missed punch count in
            // parallel, waiting for all three to finish
            listOf(
                async { invalidateActivitiesAsync() },
                async { invalidateMissedPunchesAsync() },
                async { refreshMissedPunchCountAsync() },
            ).awaitAll()
        }
    }

    internal suspend fun fetchPunchDetail(id: String): Result<Punch> {
        // Conversion to the domain model runs inside apiCall, so its errors also end up in the
        // Result.
        return apiCall {
            val session = getUserSessionUseCase.invoke() ?: throw UserSessionNotFoundException()
            punchApi.getPunch(
                session.companyCode,
                session.employeeId,
                id
            ).toDomain()
        }
    }

    // While a punch fetch is running, the cached state is used instead of a new request.
    internal suspend fun getLatestPunch(): Punch? {
        return if (punchFetchJob?.isActive == true) {
            punchState.value?.latestValidPunch
        } else {
            // A failed fetch, or no punch at all, gives null.
            return fetchLatestPunch().getOrNull()?.toDomain()
        }
    }

    internal suspend fun getLatestValidPunch(): Punch? {
        // Asks for one punch restricted to valid ones; null when the call fails or none exists.
        return fetchLatestValidPunch().getOrNull()?.toDomain()
    }


    @Suppress("ktlint")
    internal suspend fun getPunchStateAndServerTimeOffset(): PunchDataResponse = coroutineScope {
        // Taken before any request starts and passed to the offset calculation along with the
        // state response.
        val requestStartTime = timeProvider.now()

        val punchStateAsync = async { punchStateDeferred() }
        val punchActionsAsync = async { punchActionsDeferred() }
        val latestPunchesAsync = async { latestPunchesDeferred() }

        val response = punchStateAsync.await()
        val serverTimeOffsetAsync = async { fetchServerTimeOffset(response, requestStartTime) }

        // Set before the other results arrive; refreshEssentialStates reads this config when
        // deciding whether to update attestation questions.
        _attestationConfig.value = response.attestationConfig

        val latestPunchesResponse = latestPunchesAsync.await()
        val punchState = response.punch

        val responseTimeOffset = serverTimeOffsetAsync.await()
        val correctionSettings = response.correctionSettings

        val punchActionList = punchActionsAsync.await().getOrNull()?.map { it.toDomain() }
            ?: emptyList()

        val punchStateResponse = punchState.mapToPunchStateResponse(
            latestInvalidPunch = latestPunchesResponse.invalid,
            latestValidPunch = latestPunchesResponse.valid,
            serverTimeOffset = responseTimeOffset,
            timeZoneAsText = correctionSettings?.timeZone,
            punchActions = punchActionList,
        )

        PunchDataResponse(
            policy = response.policy.mapToMobilePolicyResponse(),
            punch = punchStateResponse,
            attestationsQuestions = response.attestationQuestions?.mapToAttestationQuestionsResponse(),
            correctionSettings = correctionSettings,
        )
    }

    override fun updatePunchStateWithOfflineType(newCurrentPunchCode: String) {
        // Only the in-memory state changes; storage is untouched, so the next stored state that
        // passes through the init mirror replaces it.
        _punchState.update { state ->
            state?.copy(
                currentPunch = newCurrentPunchCode,
            )
        }
    }

    override suspend fun fetchAttestationQuestions() {
        // Returns silently without a logged-in session or when the fetch fails, and the current
        // questions stay in place.
        val session = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn } ?: run {
            Logger.warning(
                message = "Failed to get user session, PunchRepositoryImpl#fetchAttestationQuestions",
                category = LogCategory.PunchV2,
            )
            return
        }

        // promptId comes from the attestation config set during the last state fetch; without it,
        // only employee assignments are queried.
        val promptId = attestationConfig.value?.promptId

        val filter = generateAttestationQuestionsFilter(promptId, session.companyCode, session.employeeId)
        val attestationQuestionsResultDto =
            getAttestationQuestions(companyId = session.companyCode, filter = filter)

        if (attestationQuestionsResultDto.isFailure) {
            Logger.warning(
                message = "Failed to fetch attestation questions, PunchRepositoryImpl#fetchAttestationQuestions",
                category = LogCategory.PunchV2,
            )
            return
        }

        _attestationQuestions.value =
            attestationQuestionsResultDto.getOrNull()?.mapToAttestationQuestionsResponse()
    }

    private suspend fun getAttestationQuestions(
        companyId: String,
        filter: String,
    ): Result<List<AttestationQuestionDto>> = apiCall {
        timeApi.getAttestationQuestions(
            companyId = companyId,
            filter = filter,
        )
    }

    private fun generateAttestationQuestionsFilter(
        promptId: String?,
        companyId: String,
        employeeId: String,
    ): String {
        // Example: with promptId P the result is "promptId eq 'P' OR (...)". The clause in
        // brackets selects assignments to this employee and company that start on or before the
        // current instant and end after it.
        val instantAsString = timeProvider.instant.format()
        val employeeFilter = """
            (questionEmployeeAssignment/employeeId eq '$employeeId'
            AND questionEmployeeAssignment/companyId eq '$companyId'
            AND questionEmployeeAssignment/effectiveStartDate le '$instantAsString'
            AND questionEmployeeAssignment/effectiveEndDate gt '$instantAsString')
        """.removeExcessWhiteSpacesAndTrim()

        return if (!promptId.isNullOrEmpty()) {
            val promptFilter = "promptId eq '$promptId'"
            "$promptFilter OR $employeeFilter"
        } else {
            employeeFilter
        }
    }

    internal suspend fun getMissedPunches(offset: Int, limit: Int): List<MissedPunchResponseDto> {
        // A logged-out session counts as missing, and this throws rather than returning a Result.
        val userSession = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn }
            ?: run {
                Logger.warning("Failed to get user session, PunchRepositoryImpl#getMissedPunches", LogCategory.PunchV2)
                throw ApiDataException(message = "UserSession was null")
            }

        // Wait until the punch state has been refreshed before loading missed punches
        punchStateRefreshed.await()

        // Without a configured minimum, use the first pay period's start date, or ten days ago
        val minApplyToDate = timeCardCorrectionSettings.value?.minApplyToDateOfExistingPunch
            ?: getPayPeriods(userSession)
                .getOrNull()
                ?.firstOrNull()
                ?.startDate?.format()
            ?: (timeProvider.instant - 10.days).format()

        // Pages by offset and limit from the earliest date allowed for corrections.
        return timeApi.getMissedPunches(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            offset = offset,
            limit = limit,
            minApplyToDateOfExistingPunch = minApplyToDate,
        )
    }

    internal suspend fun getPunchActivity(daysOffset: Int, daysLimit: Int): List<PunchActivityResponseDto> {
        val userSession = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn }
            ?: run {
                Logger.warning("Failed to get user session, PunchRepositoryImpl#getPunchActivity", LogCategory.PunchV2)
                throw ApiDataException(message = "UserSession was null")
            }

        // The upper bound is now minus daysOffset, truncated with toMidnight in UTC; the lower
        // bound is that value minus daysLimit days. Example: offset 7 and limit 7 give a window
        // from 14 to 7 days back.
        val maxActivityStartDate = timeProvider.instant
            .minus(daysOffset.days)
            .toMidnight(TimeZone.UTC)

        val minActivityStartDate = maxActivityStartDate
            .minus(daysLimit.days)
            .format()

        // The first window, offset 0, sends no upper bound, so activities up to now are included;
        // at most 1000 are requested.
        return timeApi.getPunchActivity(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            limit = 1000,
            minDate = minActivityStartDate,
            maxDate = if (daysOffset == 0) null else maxActivityStartDate.format(),
        )
    }

    internal suspend fun getPunchActions(): Result<List<PunchActionDto>> = apiCall {
        // A missing session throws inside apiCall; punch actions come back as DTOs.
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getPunchActions(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
        )
    }

    private suspend fun fetchLatestValidPunch(): Result<PunchDto?> = apiCall {
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getLatestPunch(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            limit = 1,
            isValid = true,
        ).firstOrNull()
    }

    /**
     * Same request as fetchLatestValidPunch without the validity filter, so an invalid punch can
     * be returned.
     */
    private suspend fun fetchLatestPunch(): Result<PunchDto?> = apiCall {
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getLatestPunch(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            limit = 1,
        ).firstOrNull()
    }

    /**
     * A failed call returns a failure, which isPunchApiHealthyFlow turns into false. Example:
     * forced offline is unhealthy whatever the other flags are, and one healthy flag out of two is
     * enough when the API is not forced offline.
     */
    internal suspend fun getIsPunchHealthy(): Result<Boolean> {
        val trace = Trace.PunchSubmit.HealthStatus
        PerformanceMonitor.startTraces(
            trace,
            true,
            parent = Trace.PunchSubmit,
        )
        // The finally block completes the health trace on every exit.
        try {
            val apiCall = apiCall {
                punchApi.getPunchHealthStatus().getOrThrow()
            }

            return apiCall.map { punchHealth ->
                // Healthy unless forced offline or both TLM and customer health are down.
                !(punchHealth.isForcedOffline || (!punchHealth.tlmHealthy && !punchHealth.customerHealthy))
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }
}
