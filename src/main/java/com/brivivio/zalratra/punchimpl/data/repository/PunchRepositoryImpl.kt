/*
 * Serves PunchRepository from the punch and time APIs, two key-value storages and several session,
 * menu, connectivity and badge use cases. A refresh writes the punch state, mobile policy and
 * correction settings to punchStorage rather than to the state flows. Collectors launched in init
 * consume the storage flows for those keys. Activities and missed punches are paged into in-memory
 * flows. Each list tracks a refresh job, which later Refresh calls join, and an expiry job
 * restarted after every successful fetch. Missed punches cannot load until refreshPunchState has
 * completed once, and each user-scoped request first requires a logged-in session.
 */
package com.brivivio.zalratra.punchimpl.data.repository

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
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageKeys
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchimpl.data.dto.AttestationConfigDto
import com.brivivio.zalratra.punchimpl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.getOrThrow
import com.brivivio.zalratra.punchimpl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchimpl.data.model.MissedPunchResponse
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchDataResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchimpl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchimpl.data.model.mapToAttestationQuestionsResponse
import com.brivivio.zalratra.punchimpl.data.model.mapToMobilePolicyResponse
import com.brivivio.zalratra.punchimpl.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punchimpl.data.model.mapToResponse
import com.brivivio.zalratra.punchimpl.data.remote.MISSED_PUNCHES_LIMIT
import com.brivivio.zalratra.punchimpl.data.remote.PUNCH_ACTIVITIES_DAYS_LIMIT
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchimpl.data.remote.TimeApi
import com.brivivio.zalratra.punchimpl.domain.model.Location
import com.brivivio.zalratra.punchimpl.domain.model.SubmitAttestationFailure
import com.brivivio.zalratra.punchimpl.domain.model.mapToLocation
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone

/**
 * How long fetched data is considered valid (cache liveliness)
 */
val DEFAULT_CACHE_LIVELINESS = 5.minutes

/**
 * Period to recheck if health-check should be performed
 */
val PUNCH_HEALTH_CHECK_TICK_PERIOD = 1.minutes

/**
 * The punch repository behind every role of [PunchRepository]. The punch state, mobile policy and
 * correction settings are kept in storage and mirrored into state flows; activities and missed
 * punches are cached in memory for [DEFAULT_CACHE_LIVELINESS].
 */
@Suppress("TooManyFunctions", "LongParameterList")
@OptIn(ExperimentalCoroutinesApi::class)
class PunchRepositoryImpl internal constructor(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val timeProvider: TimeProvider,
    internal val punchApi: PunchApi,
    internal val serverTimeApi: ServerTimeApi,
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val badgeCountRepository: BadgeCountRepository,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    internal val locationRepository: LocationRepository,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isInEmergencyStatusUseCase: IsInEmergencyStatusUseCase,
) : PunchRepository {

    /**
     * Handle of the launched expireActivities call. It is cancelled before each fetch and on
     * invalidation, and relaunched only after a successful fetch, so after a failure none is
     * running.
     */
    private var activitiesExpiryJob: Job? = null
    /**
     * The deferred of the latest activities fetch. A later Refresh joins it first so it can reuse
     * the loaded list instead of sending a second request.
     */
    private var activitiesRefreshJob: Job? = null
    /**
     * Missed-punch counterpart of activitiesExpiryJob, with the same cancel and relaunch rules.
     */
    private var missedPunchesExpiryJob: Job? = null
    /**
     * Missed-punch counterpart of activitiesRefreshJob, joined by a later Refresh of missed
     * punches.
     */
    private var missedPunchesRefreshJob: Job? = null

    /**
     * Starts null and is exposed read-only by getPunchState. In the code shown, only
     * updatePunchStateWithOfflineType writes it.
     */
    internal val _punchState = MutableStateFlow<PunchStateResponse?>(null)
    /**
     * Read by getLogAttributes for its policy entries. While it is null, those entries log the
     * text "null".
     */
    internal val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)
    internal val _timeCardCorrectionSettings = MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>(null)
    /**
     * Set either from the punch data in refreshEssentialStates or by fetchAttestationQuestions. A
     * failed fetch leaves the previous value in place.
     */
    private val _attestationQuestions = MutableStateFlow<AttestationQuestionsResponse?>(null)
    /**
     * Replaced by getPunchStateAndServerTimeOffset on each successful punch state call. Its
     * promptId shapes the attestation filter, and mealWaiverAttestationsAllowed decides whether
     * the punch data's questions are used.
     */
    private val _attestationConfig = MutableStateFlow<AttestationConfigDto?>(null)

    /**
     * Null means "not loaded yet"; an empty list is a real result.
     */
    internal val _activities = MutableStateFlow<List<PunchActivityResponse>?>(null)
    /**
     * Number of days the activity list covers. Each successful fetch sets it to its starting
     * offset plus PUNCH_ACTIVITIES_DAYS_LIMIT, so a Refresh leaves one page and each LoadMore adds
     * one.
     */
    private val _activitiesDaysLoaded = MutableStateFlow(0)
    /**
     * Null means not loaded and empty is a real result, as with activities. LoadMore uses the
     * list's size as its next offset.
     */
    internal val _missedPunches = MutableStateFlow<List<MissedPunchResponse>?>(null)

    /**
     * Holds 0 until the badge count for the punch claim arrives.
     */
    internal val _missedPunchCount = MutableStateFlow(0)
    /**
     * Held in memory only, starts null and is changed only by saveRecentCostCenters.
     */
    private val _recentCostCenters = MutableStateFlow<CostCenterSuggestions?>(null)

    /**
     * Completes with the first refresh's outcome; missed punches wait for it so the correction
     * settings' minimum date is known.
     */
    private val punchStateRefreshed = CompletableDeferred<Unit>()

    /**
     * Null until the first health check; a device going offline stops the checks.
     */
    private val isPunchApiHealthy: StateFlow<Boolean?> = isOnlineUseCase()
        .transformLatest { isOnline -> PunchApiHealthFlatMap(this@PunchRepositoryImpl)(this, isOnline) }
        .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), null)

    /**
     * combine emits only after all three sources have emitted once, so this reads false until
     * then. WhileSubscribed keeps the upstream flows, including the health checks, running only
     * while something collects it.
     */
    private val isOnlinePunchAvailable: StateFlow<Boolean> = combine(
        isPunchApiHealthy,
        isOnlineUseCase(),
        isInEmergencyStatusUseCase(),
        ::isOnlinePunchAvailable,
    ).stateIn(coroutineScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Runs once at construction, and canUsePunchFeature decides once whether the four mirrors
     * start. Claims that become available later do not start them here. Each mirror collects in
     * its own child coroutine, so one endless collection does not block the others.
     */
    init {
        // Mirror the stored punch data and the punch badge into the in-memory flows once the
        // punch feature is usable.
        coroutineScope.launch {
            // The fingerprint check, and any clearing it does, finishes before a collector starts,
            // so the mirrors begin from the cleared storage.
            if (canUsePunchFeature()) {
                launch {
                    DeserializingFlow(punchStorage.flowOf(PunchStorageKeyFor.PunchState), punchStorage)
                        .collect(PunchStateCollector(this@PunchRepositoryImpl))
                }
                launch {
                    PolicyFlow(punchStorage.flowOf(PunchStorageKeyFor.MobilePolicy), punchStorage)
                        .collect(MobilePolicyCollector(this@PunchRepositoryImpl))
                }
                launch {
                    StorageTransformedFlow(punchStorage.flowOf(PunchStorageKeyFor.TimeCorrectionSettings), punchStorage)
                        .collect(TimeCardCorrectionSettingsCollector(this@PunchRepositoryImpl))
                }
                launch {
                    // refreshMissedPunchCount asks the same badge repository to fetch the count
                    // for these same claim codes.
                    badgeCountRepository.getBadgeCountFlow(Claim.Punch.claimCodes)
                        .collect(MissedPunchCountCollector(this@PunchRepositoryImpl))
                }
            }
        }
    }

    override fun getPunchState(): Flow<PunchStateResponse?> = _punchState.asStateFlow()

    override fun getAttestationConfig(): Flow<AttestationConfigDto?> = _attestationConfig.asStateFlow()

    override fun getAttestationQuestions(): Flow<AttestationQuestionsResponse?> = _attestationQuestions.asStateFlow()

    override fun getTimeCardCorrectionSettings(): Flow<PunchTimeCardCorrectionSettingsDto?> =
        _timeCardCorrectionSettings.asStateFlow()

    override fun getMobilePolicy(): Flow<MobilePolicyResponse?> = _mobilePolicy.asStateFlow()

    /**
     * Hides the null not-loaded state, so collectors wait for the first load, while an empty list
     * is still emitted.
     */
    override fun getActivities(): Flow<List<PunchActivityResponse>> = _activities.filterNotNull()

    /**
     * Takes the first element in the list's sorted order. It emits null before the first load and
     * for an empty list.
     */
    override fun getLatestActivity(): Flow<PunchActivityResponse?> = _activities.map { it?.firstOrNull() }

    override fun getActivitiesDaysLoaded(): Flow<Int> = _activitiesDaysLoaded

    override fun getMissedPunches(): Flow<List<MissedPunchResponse>> = _missedPunches.filterNotNull()

    override fun getMissedPunchCount(): Flow<Int> = _missedPunchCount

    override fun getRecentCostCenters(): StateFlow<CostCenterSuggestions?> = _recentCostCenters.asStateFlow()

    /**
     * Drops the initial null, so nothing is emitted until a health check has produced a value.
     */
    override fun isPunchApiHealthyFlow(): Flow<Boolean> = isPunchApiHealthy.filterNotNull()

    override fun isOnlinePunchAvailableFlow(): Flow<Boolean> = isOnlinePunchAvailable

    // Builds a fingerprint from the claim codes of the available punch claims. When it differs
    // from the stored one, the cached punch data is cleared and the new fingerprint is stored.
    // Returns whether any punch claim is available.
    private suspend fun canUsePunchFeature(): Boolean {
        val fingerprintKey = PunchStorageKeyFor.StorageFingerprint
        // Blank stored text counts as no previous fingerprint. Decoding runs on the storage's
        // default dispatcher.
        val prevFingerprint = punchStorage.storageHub
            .value(fingerprintKey.scope, fingerprintKey.name, fingerprintKey.storageType)
            ?.takeIf { it.isNotBlank() }
            ?.let { withContext(punchStorage.defaultDispatcher) { canUsePunchFeatureValue(it) } }
        // The codes are concatenated in a fixed claim order. On a first launch prev is null, so
        // any available claim counts as a change and clears the three keys.
        val currentFingerprint = listOfNotNull(
            Claim.Punch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.OfflinePunch.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.PunchZero.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
            Claim.TimeCardMissedPunchCards.takeIf { isMenuItemAvailableUseCase(it) }?.claimCodes,
        ).joinToString(separator = "").ifEmpty { null }
        // With no claim available it returns false and leaves storage untouched. With an unchanged
        // fingerprint it returns true and keeps the stored data.
        if (currentFingerprint == null || currentFingerprint == prevFingerprint) {
            return currentFingerprint != null
        }

        Logger.info(
            "PunchRepositoryImpl#init: fingerprint changed: $prevFingerprint -> $currentFingerprint",
            LogCategory.Punch,
        )

        // Clearing the three keys drops values stored under a different claim set, so they must be
        // fetched again.
        punchStorage.store(PunchStorageKeyFor.MobilePolicy, null)
        punchStorage.store(PunchStorageKeyFor.PunchState, null)
        punchStorage.store(PunchStorageKeyFor.TimeCorrectionSettings, null)

        // Keep at the end so we refetch the data if something fails.
        punchStorage.storeAs(fingerprintKey, withContext(punchStorage.defaultDispatcher) { currentFingerprint.serializeString() })
        return true
    }

    // Refreshes the states that match the available menu claims and reports the outcome
    // to punchStateRefreshed.
    override suspend fun refreshPunchState(): Result<Unit> {
        // Branch order matters. Punch or OfflinePunch wins even when PunchZero or
        // TimeCardMissedPunchCards are also available, and that full refresh stores the correction
        // settings too. With none of the four claims, no request is made.
        val result = when {
            isMenuItemAvailableUseCase(Claim.Punch) || isMenuItemAvailableUseCase(Claim.OfflinePunch) -> {
                refreshEssentialStates()
            }

            isMenuItemAvailableUseCase(Claim.PunchZero) || isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards) -> {
                refreshTimeCardCorrectionSettings()
            }

            else -> Result.success(Unit)
        }
        // completeWith takes effect only on the first call, so later refreshes do not change what
        // getMissedPunches waits for. A failed first refresh makes every later await rethrow that
        // failure.
        punchStateRefreshed.completeWith(result)
        return result
    }

    // Fetches the punch data, updates the attestation questions and stores the punch state,
    // mobile policy and correction settings.
    private suspend fun refreshEssentialStates(): Result<Unit> = apiCall(punchStateAndServerTimeOffsetRequest())
        .onSuccess { details ->
            // With meal waiver attestations on, the questions come from fetchAttestationQuestions
            // when a punch starts, so only with the feature off do the punch data's questions apply.
            _attestationConfig.value?.let { attestationConfig ->
                if (!attestationConfig.mealWaiverAttestationsAllowed) {
                    // This runs only when an attestation config is already known; with a null
                    // config the questions stay as they were. Missing questions become an empty
                    // list rather than null.
                    _attestationQuestions.value = AttestationQuestionsResponse(
                        details.attestationsQuestions?.questions.orEmpty(),
                    )
                }
            }

            // The three values go to storage, not to the state flows; the init collectors on these
            // same keys consume them. Each value is serialized on the storage's default
            // dispatcher.
            punchStorage.storeAs(
                PunchStorageKeyFor.PunchState,
                withContext(punchStorage.defaultDispatcher, storePunchState(details.punch)),
            )
            punchStorage.storeAs(
                PunchStorageKeyFor.MobilePolicy,
                withContext(punchStorage.defaultDispatcher, storeMobilePolicy(details.policy)),
            )
            punchStorage.storeAs(
                PunchStorageKeyFor.TimeCorrectionSettings,
                withContext(punchStorage.defaultDispatcher, storeTimeCardCorrectionSettings(details.correctionSettings)),
            )

            Logger.info("PunchState: ${details.punch.printBasics()}", LogCategory.Punch)
            Logger.info("Attestation Questions: ${details.attestationsQuestions?.printBasics()}", LogCategory.Punch)
            Logger.info("MobilePolicy: ${details.policy.printPolicies()}", LogCategory.Punch)
        }
        .onFailure {
            // Failures are only logged here, and the Result reaches the caller unchanged apart
            // from mapToUnit.
            Logger.warning("PunchRepositoryImpl#refreshEssentialStates: $it", LogCategory.Punch)
        }
        .mapToUnit()

    /**
     * Used when only correction features are available. It fetches the correction settings for the
     * session's company and employee and stores them under the same key as the full refresh,
     * leaving punch state and policy untouched.
     */
    private suspend fun refreshTimeCardCorrectionSettings(): Result<Unit> =
        apiCall {
            val userSession = requireUserSession("refreshTimeCardCorrectionSettings")
            val settings = timeApi.getTimeCardCorrectionSettings(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
            )
            punchStorage.storeAs(
                PunchStorageKeyFor.TimeCorrectionSettings,
                withContext(punchStorage.defaultDispatcher) { refreshTimeCardCorrectionSettingsStore(settings) },
            )
        }

    /**
     * Calls the punch API once, derives the server time offset from the response and the current
     * time, and bundles punch state, policy, questions and correction settings. It throws on an
     * error response instead of returning a Result. It replaces the attestation config as a side
     * effect before mapping. The correction settings' time zone text feeds the punch state
     * mapping.
     */
    internal suspend fun getPunchStateAndServerTimeOffset(): PunchDataResponse {
        val response = punchApi.getPunchState().getOrThrow()
        val serverTimeOffset = fetchServerTimeOffset(response, this, timeProvider.now())
        _attestationConfig.value = response.attestationConfig
        val correctionSettings = response.correctionSettings
        return PunchDataResponse(
            punch = response.punch.mapToPunchStateResponse(
                serverTimeOffset = serverTimeOffset,
                currentLaborLevels = currentLaborLevelsDisplay(this, response),
                timeZoneAsText = correctionSettings?.timeZone,
            ),
            policy = response.policy.mapToMobilePolicyResponse(),
            attestationsQuestions = response.attestationQuestions?.mapToAttestationQuestionsResponse(),
            correctionSettings = correctionSettings,
        )
    }

    /**
     * Changes only the in-memory flow, and only when a state exists. The stored punch state keeps
     * the last fetched value.
     */
    override fun updatePunchStateWithOfflineType(newCurrentPunchCode: String) {
        _punchState.update { state -> state?.copy(currentPunch = newCurrentPunchCode) }
    }

    /**
     * Without a logged-in session it logs and returns without a request. On success the fetched
     * questions replace the current ones whatever the meal waiver setting is.
     */
    override suspend fun fetchAttestationQuestions() {
        val session = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn } ?: run {
            Logger.warning(
                message = "Failed to get user session, PunchRepositoryImpl#fetchAttestationQuestions",
                category = LogCategory.Punch,
            )
            return
        }

        // A null promptId, as before the first punch state load, gives the employee-only filter.
        val filter = generateAttestationQuestionsFilter(
            promptId = _attestationConfig.value?.promptId,
            companyId = session.companyCode,
            employeeId = session.employeeId,
        )
        apiCall { timeApi.getAttestationQuestions(companyId = session.companyCode, filter = filter) }
            .onSuccess { _attestationQuestions.value = it.mapToAttestationQuestionsResponse() }
            .onFailure {
                Logger.warning(
                    message = "Failed to fetch attestation questions, PunchRepositoryImpl#fetchAttestationQuestions",
                    category = LogCategory.Punch,
                )
            }
    }

    /**
     * For example, promptId "P1" yields "promptId eq 'P1' OR
     * (questionEmployeeAssignment/employeeId eq '…' AND …)". That matches the prompt's questions
     * plus those assigned to the employee at the current instant. Without a promptId, only the
     * bracketed employee part is returned.
     */
    private fun generateAttestationQuestionsFilter(
        promptId: String?,
        companyId: String,
        employeeId: String,
    ): String {
        // One instant serves both bounds, so an assignment matches when it starts at or before now
        // and ends after now.
        val instantAsString = timeProvider.instant.format()
        val employeeFilter = """
            (questionEmployeeAssignment/employeeId eq '$employeeId'
            AND questionEmployeeAssignment/companyId eq '$companyId'
            AND questionEmployeeAssignment/effectiveStartDate le '$instantAsString'
            AND questionEmployeeAssignment/effectiveEndDate gt '$instantAsString')
        """.removeExcessWhiteSpacesAndTrim()

        return if (!promptId.isNullOrEmpty()) {
            "promptId eq '$promptId' OR $employeeFilter"
        } else {
            employeeFilter
        }
    }

    /**
     * Succeeds only when the call succeeds and the answer does not prevent the punch. A request
     * failure becomes SubmitAttestationFailure. A prevented punch becomes a DomainError carrying
     * the server's message or a fixed fallback.
     */
    override suspend fun submitAttestation(
        attestationRequestDto: SubmitAttestationRequestDto,
        punchType: String,
        currentLaborLevelDisplayString: String,
    ): Result<Unit> {
        // Log attributes are built before the call. A request without a location logs an all-null
        // Location, and punchLogType is the literal text "null".
        val logAttributes = getLogAttributes(
            location = attestationRequestDto.location?.mapToLocation()
                ?: Location(null, null, null, null, null, null, null),
            currentLaborLevelDisplayString = currentLaborLevelDisplayString,
            punchType = punchType,
            isOffline = false,
            punchLogType = "null",
        )
        // The company id is read from the request itself.
        val response = apiCall {
            timeApi.submitAttestation(attestationRequestDto.employee.companyId, attestationRequestDto)
        }
        // Any failed call is logged and reported as a SubmitAttestationFailure
        val result = response.exceptionOrNull()?.let {
            // Blank error messages are not logged, and the original exception is not carried in
            // the returned failure.
            val errorMessage = it.mapToDomainError().getErrorMessage()
            if (!errorMessage.isNullOrBlank()) {
                Logger.error("PunchRepositoryImpl#submitAttestation: message: $errorMessage", LogCategory.Punch, logAttributes)
            }
            Result.failure<SubmitAttestationResponseDto>(SubmitAttestationFailure())
        } ?: response
        // mapCatching turns the thrown DomainError into a failed Result instead of letting it
        // escape the method.
        return result.mapCatching { attestationResponse ->
            if (attestationResponse.preventedPunch) {
                // A prevented punch with a message logs it at info level. Without one, a warning
                // is logged and the fixed text is used.
                val preventedPunchMessage = if (attestationResponse.preventedPunchMessage.isNullOrBlank()) {
                    Logger.warning(
                        "PunchRepositoryImpl#submitAttestation failed with preventedPunch field without a message",
                        LogCategory.Punch,
                        logAttributes,
                    )
                    "Given answer prevents punch"
                } else {
                    Logger.info(
                        "PunchRepositoryImpl#executeResult: Blocked, origin:submitAttestation message: ${attestationResponse.preventedPunchMessage}",
                        LogCategory.Punch,
                        logAttributes,
                    )
                    attestationResponse.preventedPunchMessage
                }
                throw DomainError(message = preventedPunchMessage)
            }
            Logger.info("PunchRepositoryImpl#submitAttestation success: $attestationResponse", LogCategory.Punch, logAttributes)
        }
    }

    /**
     * Builds two attribute maps for punch logs, writing each missing value as the text "null" so
     * that every key is present. Policy entries come from the mobile policy currently held in
     * memory, not from a new fetch.
     */
    override suspend fun getLogAttributes(
        location: Location,
        currentLaborLevelDisplayString: String,
        punchType: String,
        isOffline: Boolean,
        punchLogType: String,
    ): List<LogAttribute> {
        val mobilePolicy = _mobilePolicy.value
        val punchInfo = mapOf(
            "accuracy" to (location.accuracy ?: "null"),
            "altitude_accuracy" to (location.altitudeAccuracy ?: "null"),
            "battery_level" to (ContextCompat.getSystemService(context, BatteryManager::class.java)?.let {
                // Capacity is a percent; the float divisor logs it as a fraction, e.g. 0.85.
                it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f
            } ?: "null"),
            "heading" to (location.heading ?: "null"),
            "is_offline" to isOffline,
            "latitude" to (location.latitude ?: "null"),
            "longitude" to (location.longitude ?: "null"),
            "os" to "Android",
            "punch_log_type" to punchLogType,
            "punch_type" to punchType,
            "speed" to (location.speed ?: "null"),
            "cost_centers" to currentLaborLevelDisplayString,
        )
        // With no mobile policy, every entry except is_precise_location logs "null".
        // geofences_size is the number of geofences only.
        val punchLocationInfo = mapOf(
            "is_precise_location" to locationRepository.isFineGranted(),
            "missing_gps_coordinates_type" to (mobilePolicy?.missingGPSCoordinatesType ?: "null"),
            "require_location_services" to (mobilePolicy?.restrictGeofence ?: "null"),
            "outside_geofence_type" to (mobilePolicy?.outsideGeofenceType ?: "null"),
            "geofences_size" to (mobilePolicy?.geofences?.size ?: "null"),
            "location_required" to (mobilePolicy?.isLocationRequired ?: "null"),
        )
        return listOf(
            LogAttribute.PunchInfo(punchInfo),
            LogAttribute.PunchLocationInfo(punchLocationInfo),
        )
    }

    /**
     * Refresh first waits for the latest fetch, so overlapping refreshes end up reusing its data
     * instead of requesting again. LoadMore neither waits nor reuses, yet its deferred becomes the
     * one later refreshes join.
     */
    override suspend fun fetchActivities(mode: FetchMode): Result<Boolean> {
        if (mode is FetchMode.Refresh) {
            activitiesRefreshJob?.join()
        }

        // A refresh that finds data already loaded reuses it instead of fetching again.
        return if (mode is FetchMode.Refresh && _activities.value != null) {
            Result.success(true)
        } else {
            // The fetch runs as async in the repository's scope rather than the caller's, so it
            // continues if the caller is cancelled. Its deferred is recorded before awaiting so
            // other callers can join it.
            coroutineScope.async {
                // The old expiry is cancelled before fetching, and a new one is launched only on
                // success.
                activitiesExpiryJob?.cancel()
                fetchActivitiesInternal(mode)
                    .also { result ->
                        if (result.isSuccess) {
                            activitiesExpiryJob = coroutineScope.launch { expireActivities() }
                        }
                    }
            }.also { deferred ->
                activitiesRefreshJob = deferred
            }.await()
        }
    }

    /**
     * For example, after one page a LoadMore has daysLoaded equal to PUNCH_ACTIVITIES_DAYS_LIMIT,
     * so its window starts that many days back. On success the count grows by another page.
     */
    private suspend fun fetchActivitiesInternal(mode: FetchMode): Result<Boolean> {
        // Only LoadMore continues from the days already loaded; Refresh always restarts at offset 0.
        val daysLoaded = if (mode is FetchMode.LoadMore) _activitiesDaysLoaded.value else 0
        return apiCall { fetchActivitiesInternal(mode, daysLoaded, PUNCH_ACTIVITIES_DAYS_LIMIT) }
            .onSuccess { dtos ->
                val activities = dtos.mapNotNull { it.mapToResponse() }.sorted()
                _activities.value = if (mode is FetchMode.LoadMore) {
                    // Newly loaded activities win over duplicates by id, which are dropped; the result is re-sorted
                    (activities + _activities.value.orEmpty()).distinctBy { it.punchActivityId }.sorted()
                } else {
                    activities
                }
                // Advanced only on success, so a failed LoadMore asks for the same window next
                // time.
                _activitiesDaysLoaded.value = daysLoaded + PUNCH_ACTIVITIES_DAYS_LIMIT
            }
            .onFailure {
                Logger.warning("PunchRepositoryImpl#fetchPunchActivities: $it", LogCategory.Punch)
            }
            .map { true }
    }

    /**
     * Resets the list to not loaded so the next Refresh fetches again, and cancels both jobs. A
     * caller still awaiting the cancelled fetch gets a cancellation.
     */
    override suspend fun invalidateActivities() {
        Logger.debug("PunchRepositoryImpl#invalidateActivities", LogCategory.Punch)
        _activities.value = null
        _activitiesDaysLoaded.value = 0
        activitiesExpiryJob?.cancel()
        activitiesRefreshJob?.cancel()
    }

    /**
     * On a cache miss it fetches the first page directly, replacing the list and resetting the
     * loaded days, without recording a refresh or expiry job. It returns null when that fetch
     * fails or the id is still absent.
     */
    override suspend fun getActivityById(id: Int): PunchActivityResponse? {
        _activities.value?.find { it.punchActivityId == id }?.let { return it }
        return fetchActivitiesInternal(FetchMode.Refresh)
            .getOrNull()
            ?.let { _activities.value?.find { it.punchActivityId == id } }
    }

    /**
     * Same join, reuse and job handling as fetchActivities, applied to the missed punch list and
     * its two jobs.
     */
    override suspend fun fetchMissedPunches(mode: FetchMode): Result<Boolean> {
        if (mode is FetchMode.Refresh) {
            missedPunchesRefreshJob?.join()
        }

        return if (mode is FetchMode.Refresh && _missedPunches.value != null) {
            Result.success(true)
        } else {
            coroutineScope.async {
                missedPunchesExpiryJob?.cancel()
                fetchMissedPunchesInternal(mode)
                    .also { result ->
                        if (result.isSuccess) {
                            missedPunchesExpiryJob = coroutineScope.launch { expireMissedPunches() }
                        }
                    }
            }.also { deferred ->
                missedPunchesRefreshJob = deferred
            }.await()
        }
    }

    private suspend fun fetchMissedPunchesInternal(mode: FetchMode): Result<Boolean> {
        // LoadMore continues after what is already loaded; Refresh starts at 0.
        val offset = if (mode is FetchMode.LoadMore) _missedPunches.value?.size ?: 0 else 0
        // For example, with 25 missed punches loaded, LoadMore asks for MISSED_PUNCHES_LIMIT items
        // starting at offset 25, and the merge then drops duplicates by id.
        return apiCall { fetchMissedPunchesInternal(mode, offset, MISSED_PUNCHES_LIMIT) }
            .onSuccess { dtos ->
                val punches = dtos.map { it.mapToResponse() }
                _missedPunches.value = if (mode is FetchMode.LoadMore) {
                    (punches + _missedPunches.value.orEmpty()).distinctBy { it.id }.sorted()
                } else {
                    punches.sorted()
                }
            }
            .onFailure {
                Logger.warning("PunchRepositoryImpl#fetchMissedPunches: $it", LogCategory.Punch)
            }
            // A full page means more items may be available.
            .map { it.size == MISSED_PUNCHES_LIMIT }
    }

    /**
     * Resets the list to not loaded and cancels both missed-punch jobs, so the next Refresh
     * fetches again.
     */
    override suspend fun invalidateMissedPunches() {
        Logger.debug("PunchRepositoryImpl#invalidateMissedPunches", LogCategory.Punch)
        _missedPunches.value = null
        missedPunchesExpiryJob?.cancel()
        missedPunchesRefreshJob?.cancel()
    }

    /**
     * Searches the missed punch list first, then the cached activities, and only then refetches
     * the first page, which replaces the cached list. It returns null if that fetch fails or the
     * id is still missing.
     */
    override suspend fun getMissedPunchById(id: Int): MissedPunchResponse? {
        _missedPunches.value?.find { it.id == id }?.let { return it }
        // A missed punch can also be found nested in a cached activity.
        _activities.value?.find { it.missedPunch?.id == id }?.missedPunch?.let { return it }
        return fetchMissedPunchesInternal(FetchMode.Refresh)
            .getOrNull()
            ?.let { _missedPunches.value?.find { it.id == id } }
    }

    /**
     * When the Punch menu item is unavailable, no fetch is made and success is returned.
     */
    override suspend fun refreshMissedPunchCount(useCache: Boolean): Result<Unit> =
        if (isMenuItemAvailableUseCase(Claim.Punch)) {
            // useCache is passed to the badge repository unchanged.
            badgeCountRepository.fetchBadgeCount(badge = Claim.Punch.claimCodes, useCache = useCache)
        } else {
            Result.success(Unit)
        }

    /**
     * @param offset the number of missed punches to skip
     * @param limit the number of missed punches to include
     */
    internal suspend fun getMissedPunches(offset: Int, limit: Int): List<MissedPunchResponseDto> {
        // The session is required before the wait. The wait then suspends until refreshPunchState
        // has completed once and rethrows a failure of that first refresh. A failed pay period
        // call falls through silently to the ten-day default.
        val userSession = requireUserSession("getMissedPunches")

        // Wait until the punch state has been refreshed before loading missed punches
        punchStateRefreshed.await()

        // Without a configured minimum, use the first pay period's start date, or ten days ago
        val minApplyToDate = _timeCardCorrectionSettings.value?.minApplyToDateOfExistingPunch
            ?: apiCall { timeApi.getPayPeriods(userSession.companyCode, userSession.employeeId) }
                .getOrNull()
                ?.firstOrNull()
                ?.startDate
                ?.format()
            ?: (timeProvider.instant - 10.days).format()

        // The minimum date is sent as formatted text, and offset and limit pass through from the
        // caller.
        return timeApi.getMissedPunches(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            offset = offset,
            limit = limit,
            minApplyToDateOfExistingPunch = minApplyToDate,
        )
    }

    /**
     * The window ends at UTC midnight [daysOffset] days back (now, for the first page) and starts
     * [daysLimit] days before that.
     */
    internal suspend fun getPunchActivity(daysOffset: Int, daysLimit: Int): List<PunchActivityResponseDto> {
        // For example, with daysOffset 0 and daysLimit 7, the window runs from 7 days before the
        // UTC midnight computed for now up to now, since the first page sends the current instant
        // as maxDate. With daysOffset 7, it runs from the midnight 14 days back to the midnight 7
        // days back.
        val userSession = requireUserSession("getPunchActivity")
        val maxActivityStartDate = timeProvider.instant
            .minus(daysOffset.days)
            .toMidnight(TimeZone.UTC)
        val minActivityStartDate = maxActivityStartDate.minus(daysLimit.days)
        // At most 1000 activities are requested for each window.
        return timeApi.getPunchActivity(
            companyId = userSession.companyCode,
            employeeId = userSession.employeeId,
            limit = 1000,
            minDate = minActivityStartDate.format(),
            maxDate = if (daysOffset == 0) timeProvider.instant.format() else maxActivityStartDate.format(),
        )
    }

    /**
     * Sends every field exactly as given in one request DTO. Company and employee come from the
     * session, not from the caller.
     */
    override suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int?,
        punchType: String?,
        punchEventTime: String?,
        missedPunchEventId: Int?,
        costCenterDetailIds: List<Int>,
        employeeNote: String?,
        requestComment: String?,
    ): Result<Unit> = apiCall {
        val session = requireUserSession("postTimeCardCorrection")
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
                requestComment = requestComment,
            ),
        )
    }

    /**
     * Company and employee come from the session; only the correction id comes from the caller.
     */
    override suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit> = apiCall {
        val session = requireUserSession("cancelTimeCardCorrection")
        timeApi.cancelTimeCardCorrection(
            companyId = session.companyCode,
            employeeId = session.employeeId,
            correctionId = correctionId,
        )
    }

    override suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>> = apiCall {
        val session = requireUserSession("getCostCenterDetails")
        timeApi.getCostCenterDetails(companyId = session.companyCode, employeeId = session.employeeId)
    }

    /**
     * Looks up one cost center by name and code; description "O'Neil" with code "A1" yields the
     * filter (name eq 'O''Neil' AND code eq 'A1'). No match is a failure.
     */
    override suspend fun getCostCenterDetail(
        level: Int,
        code: String,
        description: String,
    ): Result<CostCenterDetailDto> = apiCall {
        val session = requireUserSession("getCostCenterDetail")
        // OData string literals escape a single quote by doubling it
        val filter = "(name eq '${description.replace("'", "''")}' AND code eq '${code.replace("'", "''")}')"
        // first() throws on an empty result, which is how no match becomes a failure. When several
        // match, only the first is returned.
        timeApi.getCostCenterDetail(session.companyCode, level, filter).first()
    }

    override suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>> = apiCall {
        // A null data list gives an empty result, and values with an empty code are dropped.
        punchApi.getCostCenterLevels(laborLevelId = levelId, filterText = filter)
            .data
            .orEmpty()
            .filter { it.code.isNotEmpty() }
            .map { PunchCostCenterValueResponse(code = it.code, description = it.description) }
    }

    /**
     * A failed lookup falls back to the shortened level path. If that also fails, the input is
     * returned as given.
     */
    override suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String =
        apiCall { punchApi.getCostCenterLevelDisplayString(selectedLaborLevelInfo) }
            // Triple hyphens become an em dash, e.g. "Dept---Sales" becomes "Dept—Sales".
            .mapCatching { it.getOrThrow().displayString.replace("---", "—") }
            .onSuccess {
                Logger.debug(
                    "PunchRepositoryImpl#getCostCenterLevelDisplayString: $selectedLaborLevelInfo => $it",
                    LogCategory.Punch,
                )
            }
            .onFailure { Logger.info("PunchRepositoryImpl#getCostCenterLevelDisplayString: $it", LogCategory.Punch) }
            // On failure only the first 3 non-blank levels are displayed, e.g. "10/20//30/40"
            // gives "10/20/30".
            .recoverCatching { selectedLaborLevelInfo.split("/").filter { it.isNotBlank() }.take(3).joinToString("/") }
            .getOrElse { selectedLaborLevelInfo }

    override fun saveRecentCostCenters(data: CostCenterSuggestions) {
        _recentCostCenters.value = data
    }

    /**
     * A missing or undecodable flag reads as disabled; an enabled flag also needs a granted
     * location permission.
     */
    override fun isLocationForecastingEnabled(): Flow<Boolean> = PunchLocationGrantedFlow(
        PunchStoredBooleanFlow(
            punchSettingsStorage.flowOf(PunchSettingsStorageKeyFor.IsLocationForecastingEnabled),
            punchSettingsStorage,
        ),
        this,
    )

    override suspend fun setLocationForecastingEnabled(enabled: Boolean) {
        punchSettingsStorage.storeAs(
            PunchSettingsStorageKeyFor.IsLocationForecastingEnabled,
            withContext(punchSettingsStorage.defaultDispatcher) { setLocationForecastingEnabledStore(enabled) },
        )
    }

    /**
     * Missing or blank text reads as false, as does a null decode result. Decoding runs on the
     * settings storage's default dispatcher.
     */
    override suspend fun getLocationPermissionRequested(): Boolean =
        punchSettingsStorage.valueOf(PunchSettingsStorageKeyFor.HasPermissionBeenRequested)
            ?.let { withContext(punchSettingsStorage.defaultDispatcher) { it.deserializeBooleanOrNull() } } == true

    /**
     * Same reading rule as getLocationPermissionRequested: missing, blank or a non-true decode
     * result gives false.
     */
    override suspend fun getLocationForecastingRequested(): Boolean =
        punchSettingsStorage.valueOf(PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested)
            ?.let { withContext(punchSettingsStorage.defaultDispatcher) { getLocationForecastingRequestedValue(it) } } == true

    override suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean) {
        punchSettingsStorage.storeAs(
            PunchSettingsStorageKeyFor.HasPermissionBeenRequested,
            withContext(punchSettingsStorage.defaultDispatcher) { setLocationPermissionRequestedStore(hasBeenSkipped) },
        )
    }

    /**
     * Always stores true; no method here resets the flag.
     */
    override suspend fun setLocationForecastingRequested() {
        punchSettingsStorage.storeAs(
            PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested,
            withContext(punchSettingsStorage.defaultDispatcher) { setLocationForecastingRequestedStore(true) },
        )
    }

    /**
     * Missing or blank stored text reads as not hidden.
     */
    override suspend fun isPunchMapHidden(): Boolean =
        punchSettingsStorage.valueOf(PunchSettingsStorageKeyFor.IsPunchMapHidden)
            ?.let { withContext(punchSettingsStorage.defaultDispatcher, decodePunchMapHidden(it)) } == true

    override suspend fun setPunchMapHidden(isHidden: Boolean) {
        punchSettingsStorage.storeAs(
            PunchSettingsStorageKeyFor.IsPunchMapHidden,
            withContext(punchSettingsStorage.defaultDispatcher) { setPunchMapHiddenStore(isHidden) },
        )
    }

    /**
     * The trace completes in finally, so it ends on success, failure and cancellation alike. For
     * example, not forced offline with TLM down and customer up gives healthy. Forced offline is
     * unhealthy whatever the other flags say.
     */
    internal suspend fun getIsPunchHealthy(): Result<Boolean> {
        val trace = Trace.PunchSubmit.HealthStatus
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        try {
            // Healthy unless forced offline or both TLM and customer health are down.
            return apiCall { punchApi.getPunchHealthStatus().getOrThrow() }
                .map { !(it.isForcedOffline || (!it.tlmHealthy && !it.customerHealthy)) }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * A missing or logged-out session is logged with the calling method's name and thrown, before
     * any request is sent.
     */
    private suspend fun requireUserSession(method: String): UserSession =
        getUserSessionUseCase()?.takeIf { it.isUserLoggedIn } ?: run {
            // The thrown ApiDataException carries a fixed message; only the log names the calling
            // method.
            Logger.warning("Failed to get user session, PunchRepositoryImpl#$method", LogCategory.Punch)
            throw ApiDataException(message = "UserSession was null")
        }

    /** The raw stored text under [key], as the key's decoders read it. */
    private fun <K : StorageKeys> Storage<K>.flowOf(key: StorageKey<K, *>): Flow<String?> =
        storageHub.flow(key.scope, key.name, key.storageType)

    /**
     * Blank text is treated like a missing value, so callers see only null or non-blank text.
     */
    private suspend fun <K : StorageKeys> Storage<K>.valueOf(key: StorageKey<K, *>): String? =
        storageHub.value(key.scope, key.name, key.storageType)?.takeIf { it.isNotBlank() }

    private suspend fun <K : StorageKeys> Storage<K>.storeAs(key: StorageKey<K, *>, serialized: String?) {
        storageHub.store(key.scope, key.name, serialized, key.storageType)
    }
}
