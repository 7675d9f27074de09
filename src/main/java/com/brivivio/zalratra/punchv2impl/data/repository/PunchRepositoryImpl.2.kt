package com.brivivio.zalratra.punchv2impl.data.repository

import android.content.Context
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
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
import kotlinx.coroutines.launch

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

    private var activitiesExpiryJob: Job? = null
    private var activitiesRefreshJob: Job? = null
    private var missedPunchesExpiryJob: Job? = null
    private var missedPunchesRefreshJob: Job? = null
    private var punchFetchJob: Job? = null

    private val context = context
    private val coroutineScope = coroutineScope
    private val timeProvider = timeProvider
    private val punchApi = punchApi
    private val serverTimeApi = serverTimeApi
    private val timeApi = timeApi
    private val punchStorage = punchStorage
    private val punchSettingsStorage = punchSettingsStorage
    private val getUserSessionUseCase = getUserSessionUseCase
    private val badgeCountRepository = badgeCountRepository
    private val isMenuItemAvailableUseCase = isMenuItemAvailableUseCase
    private val locationRepository = locationRepository
    private val requestInAppReviewUseCase = requestInAppReviewUseCase

    private val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)
    private val _punchState = MutableStateFlow<PunchStateResponse?>(null)
    private val _timeCardCorrectionSettings = MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>(null)
    private val _attestationQuestions = MutableStateFlow<AttestationQuestionsResponse?>(null)
    private val _attestationConfig = MutableStateFlow<AttestationConfigDto?>(null)
    /**
     * Starts as an empty list rather than null, so collectors get a value before the stored IDs
     * are read.
     */
    private val _acknowledgedRejectedPunchIds = MutableStateFlow<List<String>>(emptyList())
    private val _activities = MutableStateFlow<List<PunchActivityResponse>?>(null)
    /**
     * Zero means no days of activities have been loaded.
     */
    private val _activitiesDaysLoaded = MutableStateFlow(0)
    /**
     * Null means "not loaded yet" and is filtered out, so collectors wait for the first load. An
     * empty list is passed through as a real result.
     */
    override val activities: Flow<List<PunchActivityResponse>> = _activities.filterNotNull()
    override val activitiesDaysLoaded: Flow<Int> = _activitiesDaysLoaded
    private val _missedPunches = MutableStateFlow<List<MissedPunchResponse>?>(null)
    private val _recentCostCenters = MutableStateFlow(CostCenterSuggestions(emptyList()))
    override val recentCostCenters: StateFlow<CostCenterSuggestions> = _recentCostCenters.asStateFlow()
    /**
     * A CompletableDeferred completes at most once. Later complete calls have no effect, and any
     * await after completion returns immediately.
     */
    private val punchStateRefreshed = CompletableDeferred<Unit>()
    private val _missedPunchCount = MutableStateFlow(0)
    /**
     * Same rule as activities: nothing is emitted until the first non-null list is set.
     */
    override val missedPunches: Flow<List<MissedPunchResponse>> = _missedPunches.filterNotNull()
    override val missedPunchCount: Flow<Int> = _missedPunchCount

    override val mobilePolicy: StateFlow<MobilePolicyResponse?> = _mobilePolicy.asStateFlow()
    override val punchState: StateFlow<PunchStateResponse?> = _punchState.asStateFlow()
    override val attestationQuestions: StateFlow<AttestationQuestionsResponse?> = _attestationQuestions.asStateFlow()
    override val attestationConfig: StateFlow<AttestationConfigDto?> = _attestationConfig.asStateFlow()
    override val timeCardCorrectionSettings: StateFlow<PunchTimeCardCorrectionSettingsDto?> = _timeCardCorrectionSettings.asStateFlow()
    override val acknowledgedRejectedPunchIds: StateFlow<List<String>> = _acknowledgedRejectedPunchIds.asStateFlow()

    /**
     * There is no replay and no buffer. A result emitted with no subscriber is dropped, and with
     * subscribers, emit suspends until every one has received it.
     */
    private val _punchResultEvents = MutableSharedFlow<PunchResult>()
    override val punchResultEvents: SharedFlow<PunchResult> = _punchResultEvents.asSharedFlow()

    // Re-checks punch API health whenever connectivity changes.
    override val isPunchApiHealthyFlow: StateFlow<Boolean?> = isOnlineUseCase()
        .flatMapLatest { isOnline ->
            flow { emit(if (isOnline) getIsPunchHealthy().getOrDefault(false) else false) }
        }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Starts from the health flow's current value, which is null until that flow is collected, so
     * this reads false at first. Online punching counts as available only when health is exactly
     * true, the device is online, and there is no emergency status. A null (unknown) health result
     * counts as unavailable.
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

    /**
     * canUsePunchFeature() is checked once per instance. If it is false here, the stored values
     * are never mirrored, and the flows below keep their initial null or empty values for the life
     * of this repository.
     */
    init {
        // Mirror the stored punch data into the in-memory flows once the punch feature is usable.
        coroutineScope.launch {
            if (canUsePunchFeature()) {
                val punchStateKey = PunchStorageKeyFor.PunchState
                // Collection runs in the repository scope rather than the launched coroutine, so
                // these mirrors keep running after this block returns. They stop only when that
                // scope is cancelled. filterNotNull means a cleared or undecodable entry leaves
                // the last in-memory value in place instead of resetting it to null.
                punchStorage.storageHub.flow(punchStateKey.scope, punchStateKey.name, punchStateKey.storageType)
                    .map { punchStorage.decode(punchStateKey, it) }
                    .filterNotNull()
                    .onEach { _punchState.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)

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

                // The missed punch count comes from the badge count for the punch claim codes, not
                // from the size of the missed punches list. The two can differ.
                badgeCountRepository.getBadgeCountFlow(ClaimData.Punch.claimCodes)
                    .onEach { _missedPunchCount.value = it }
                    .launchIn(this@PunchRepositoryImpl.coroutineScope)
            }
        }
    }

    /**
     * A missing or undecodable setting is treated as disabled, because only an explicit true maps
     * to true.
     */
    private val isLocationForecastingEnabled: Flow<Boolean> = run {
        val key = PunchSettingsStorageKeyFor.IsLocationForecastingEnabled
        punchSettingsStorage.storageHub.flow(key.scope, key.name, key.storageType)
            .map { punchSettingsStorage.decode(key, it) }
            .map { it == true }
    }

    /**
     * Emits null both before activities load and when the loaded list is empty. The getter builds
     * a new flow on each access.
     */
    override val latestActivity: Flow<PunchActivityResponse?>
        get() = _activities.map { it?.firstOrNull() }
}
