package com.brivivio.zalratra.punch.data.repository

import android.content.Context
import com.brivivio.zalratra.badgesapi.BadgeCountRepository
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.ReliableRequest
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchCostCentersStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.data.remote.ServerTimeApi
import com.brivivio.zalratra.punch.data.remote.TimeApi
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mirrors punch storage into state flows. The collectors run in the injected global scope and are
 * never cancelled by this class.
 */
class PunchRepositoryImpl(injector: Injector) : PunchRepository {

    private val punchApi = injector.globalScope.get<ApiProvider>().retrofit.create(PunchApi::class.java)
    private val serverTimeApi =
        injector.globalScope.get<ApiProvider>().retrofit.create(ServerTimeApi::class.java)
    private val timeApi = injector.globalScope.get<ApiProvider>().retrofit.create(TimeApi::class.java)
    private val reliableRequest =
        injector.globalScope.get<ReliableRequest>()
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
     * A rendezvous channel, so send suspends until someone collects. receiveAsFlow hands each
     * status to exactly one collector, not to every one.
     */
    private val _offlinePunchEvent = Channel<OfflinePunchesStatus>()
    override val offlinePunchEvent: Flow<OfflinePunchesStatus> = _offlinePunchEvent.receiveAsFlow()
    /**
     * An empty PunchStateResponse is visible until storage emits a stored state.
     */
    private val _punchState = MutableStateFlow(PunchStateResponse())
    private val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)
    private val _missedPunches = MutableStateFlow<List<MissedPunchResponse>>(emptyList())
    private val _missedPunchCount = MutableStateFlow(0)
    private val _punchActivities = MutableStateFlow<List<PunchActivityResponse>>(emptyList())
    private val _timeCardCorrectionSettings = MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>(null)
    /**
     * DISTANT_PAST stands for no offline punch sync recorded yet.
     */
    private val _lastPunchSync = MutableStateFlow(Instant.DISTANT_PAST)
    /**
     * Holds a zero-based page index, so -1 means no page loaded yet. punchActivityDaysLoaded adds
     * one, so it reads 0 before any load and 3 once index 2 is loaded.
     */
    private val _punchActivityPagesLoaded = MutableStateFlow(-1)
    private val _isTlmHealthy = MutableStateFlow(true)
    private val activitiesNeedsRefresh = AtomicBoolean(true)
    private val missedPunchesInitiallyRefreshed = AtomicBoolean(false)

    /**
     * The flows are exposed read-only, so only this class sets their values.
     */
    override val punchState: Flow<PunchStateResponse> = _punchState
    override val mobilePolicy: Flow<MobilePolicyResponse?> = _mobilePolicy
    override val missedPunches: Flow<List<MissedPunchResponse>> = _missedPunches
    override val missedPunchCount: Flow<Int> = _missedPunchCount
    override val punchActivities: Flow<List<PunchActivityResponse>> = _punchActivities
    override val punchActivityDaysLoaded: Flow<Int> = _punchActivityPagesLoaded.map { it + 1 }
    override val timeCardCorrectionSettings: Flow<PunchTimeCardCorrectionSettingsDto?> = _timeCardCorrectionSettings
    override val lastOfflinePunchSync: Flow<Instant> = _lastPunchSync
    override val isTlmHealthy: Flow<Boolean> = _isTlmHealthy
    init {
        // Mirror the stored punch data and badge counts into the in-memory flows when punch is available
        coroutineScope.launch {
            // Checked once, when this instance is created. If punch is unavailable then, nothing
            // is mirrored and every flow keeps its initial value for this instance's lifetime,
            // even if the feature becomes available later.
            if(canUsePunchFeature()) {
                // filterNotNull means a stored value that turns null leaves the last mirrored
                // value in place instead of clearing it.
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

                // A null missed-punch badge count is skipped, so the previous count stays.
                badgeCountRepository.getBadgeCounts()
                    .mapNotNull { it.missedPunchesBadgeCount }
                    .onEach { _missedPunchCount.value = it }
                    .launchIn(coroutineScope)
            }
        }
    }

}
