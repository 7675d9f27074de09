/*
 * Acts as the entry point for starting a punch: it loads the mobile policy, builds a
 * NewPunchCoordinator from it, and hands that coordinator the current punch state and every
 * dependency it needs. The coordinator's workflow states are relayed into punchWorkflowStateUi,
 * and its events into punchEvent. The service also emits its own PunchEvent.Error when no policy
 * is available. When the service is constructed, it starts a one-off background refresh whose
 * target depends on the user's claims. getPunchState converts the punch-state use case into a
 * StateFlow and is also used to capture a snapshot for each new coordinator.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMockLocationEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.NavigatorDelegate
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchWorkflowState
import com.brivivio.zalratra.punch.domain.usecases.AddPunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.InitiatePunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.SaveRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.UpdateClockOutTimestampUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Every dependency is resolved once, at construction, through the private Injector.resolve
 * extension. Each type implementing UserSessionScope comes from the user session scope; every
 * other type comes from the global scope.
 */
class PunchService(injector: Injector) {
    private val navigatorDelegate = injector.resolve<NavigatorDelegate>()
    private val getPunchStateUseCase = injector.resolve<GetPunchStateUseCase>()
    private val requestGpsStateUseCase = injector.resolve<RequestGpsStateUseCase>()
    private val getMobilePolicyUseCase = injector.resolve<GetMobilePolicyUseCase>()
    private val initiatePunchUseCase = injector.resolve<InitiatePunchUseCase>()
    private val updateClockOutTimeStampUseCase = injector.resolve<UpdateClockOutTimestampUseCase>()
    private val addPunchUseCase = injector.resolve<AddPunchUseCase>()
    private val saveRecentCostCentersUseCase = injector.resolve<SaveRecentCostCentersUseCase>()
    private val trackAnalyticsActionUseCase = injector.resolve<TrackAnalyticsActionUseCase>()
    private val refreshOfflinePunchStateUseCase = injector.resolve<RefreshOfflinePunchStateUseCase>()
    private val getCostCentersDisplayTextUseCase = injector.resolve<GetCostCentersDisplayTextUseCase>()
    private val isOnlineUseCase = injector.resolve<IsOnlineUseCase>()
    private val isTlmHealthyUseCase = injector.resolve<IsTlmHealthyUseCase>()
    private val isMockLocationEnabledUseCase = injector.resolve<IsMockLocationEnabledUseCase>()
    private val getLocationPermissionRequestedUseCase = injector.resolve<GetLocationPermissionRequestedUseCase>()
    private val isMenuItemAvailableUseCase = injector.resolve<IsMenuItemAvailableUseCase>()
    private val punchRepository = injector.resolve<PunchRepository>()
    private val locationRepository = injector.resolve<LocationRepository>()

    /**
     * This scope is owned by the service and used only for the refresh started in init, so that
     * refresh runs on the main dispatcher independently of any caller's scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * This shared flow has no replay and no buffer. If nobody is collecting when emit is called,
     * the event is dropped; otherwise emit suspends until each subscriber has received it.
     */
    private val _punchEvent = MutableSharedFlow<PunchEvent>()
    val punchEvent = _punchEvent as SharedFlow<PunchEvent>

    /**
     * The flow starts at null, meaning no workflow has started yet. It is exposed as a SharedFlow
     * so callers cannot read or set value directly, and, being a StateFlow, it skips re-emitting a
     * state equal to the current one.
     */
    private val _punchWorkflowState = MutableStateFlow<PunchWorkflowState?>(null)
    val punchWorkflowStateUi = _punchWorkflowState as SharedFlow<PunchWorkflowState?>

    init {
        // Refresh only the punch data the user's claims give access to.
        coroutineScope.launch {
            // The first matching claim decides the refresh, and at most one refresh runs. For
            // example, a user holding both Punch and PunchZero gets only refreshEssentialStates.
            // Only if neither Punch nor OfflinePunch matches is the correction-settings refresh
            // done for PunchZero or TimeCardMissedPunchCards.
            if (isMenuItemAvailableUseCase.invoke(Claim.Punch)) {
                punchRepository.refreshEssentialStates()
            } else if (isMenuItemAvailableUseCase.invoke(Claim.OfflinePunch)) {
                punchRepository.refreshEssentialStates()
            } else if (isMenuItemAvailableUseCase.invoke(Claim.PunchZero)) {
                punchRepository.refreshTimeCardCorrectionSettings()
            } else if (isMenuItemAvailableUseCase.invoke(Claim.TimeCardMissedPunchCards)) {
                punchRepository.refreshTimeCardCorrectionSettings()
            }
        }
    }

    // Resolves T from the user session scope or from the global scope.
    private inline fun <reified T : Any> Injector.resolve(): T =
        (if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) userSessionScope else globalScope).get(T::class, null, null)

    /**
     * The suspending stateIn waits for the use case's first value before returning, then keeps
     * collecting in the caller's scope until that scope ends. Consecutive equal states are dropped
     * first, so the verbose log records only actual changes.
     */
    suspend fun getPunchState(coroutineScope: CoroutineScope): StateFlow<PunchState> {
        return getPunchStateUseCase.invoke()
            .distinctUntilChanged()
            .onEach {
                Logger.verbose("PunchService#onPunchState: $it", LogCategory.Punch)
            }
            .stateIn(coroutineScope)
    }

    /**
     * This overload starts a punch without a preset punch type or manual flag, leaving those
     * choices to the coordinator.
     */
    suspend fun initiatePunch(parentRoute: String, coroutineScope: CoroutineScope) {
        val punchCoordinator = createPunchCoordinator(parentRoute, coroutineScope)
        if (punchCoordinator != null) {
            punchCoordinator.initiatePunch()
        } else {
            // This path is reached when the policy flow yields null or completes without a value.
            _punchEvent.emit(
                PunchEvent.Error(
                    error = IllegalStateException("Mobile Policy is not available"),
                    parentRoute = parentRoute,
                    preciseLocation = null,
                ),
            )
        }
    }

    /**
     * This overload passes the chosen type and manual flag through PunchParams, and includes the
     * punch type in the error event as well.
     */
    suspend fun initiatePunch(
        punchType: PunchState.PunchTypeCode,
        isManualPunch: Boolean,
        parentRoute: String,
        coroutineScope: CoroutineScope,
    ) {
        val punchCoordinator = createPunchCoordinator(parentRoute, coroutineScope)
        if (punchCoordinator != null) {
            punchCoordinator.initiatePunch(NewPunchCoordinator.PunchParams(punchType, isManualPunch))
        } else {
            _punchEvent.emit(
                PunchEvent.Error(
                    error = IllegalStateException("Mobile Policy is not available"),
                    parentRoute = parentRoute,
                    preciseLocation = null,
                    punchType = punchType
                ),
            )
        }
    }

    /**
     * Only the first value of the policy flow is used, through firstOrNull, so later policy
     * updates do not affect a coordinator already built. The result is null if that first value is
     * null or if the flow is empty.
     */
    private suspend fun createPunchCoordinator(
        parentRoute: String,
        coroutineScope: CoroutineScope,
    ) = getMobilePolicyUseCase.invoke().map {
        if (it != null) {
            // The punch state is a one-time snapshot read through getPunchState. That call
            // suspends until a state is available and starts another collection in the caller's
            // scope.
            NewPunchCoordinator(
                parentRoute = parentRoute,
                mobilePolicy = it,
                punchStateData = getPunchState(coroutineScope).value,
                requestGpsStateUseCase = requestGpsStateUseCase,
                navigatorDelegate = navigatorDelegate,
                initiatePunchUseCase = initiatePunchUseCase,
                updateClockOutTimeStampUseCase = updateClockOutTimeStampUseCase,
                addPunchUseCase = addPunchUseCase,
                refreshOfflinePunchStateUseCase = refreshOfflinePunchStateUseCase,
                saveRecentCostCentersUseCase = saveRecentCostCentersUseCase,
                trackAnalyticsActionUseCase = trackAnalyticsActionUseCase,
                getCostCentersDisplayTextUseCase = getCostCentersDisplayTextUseCase,
                isOnlineUseCase = isOnlineUseCase,
                isTlmHealthyUseCase = isTlmHealthyUseCase,
                isMockLocationEnabledUseCase = isMockLocationEnabledUseCase,
                getLocationPermissionRequestedUseCase = getLocationPermissionRequestedUseCase,
                punchRepository = punchRepository,
                locationRepository = locationRepository
            )
        } else {
            null
        }
    }.firstOrNull()?.also {
        // Both relays are launched in the caller's scope, so forwarding stops when that scope is
        // cancelled. Each new coordinator adds its own pair of relays to the same service flows.
        it.punchWorkflowState.onEach { punchWorkflowState ->
            _punchWorkflowState.emit(punchWorkflowState)
        }.launchIn(coroutineScope)
        it.punchWorkflowEvent.onEach { event ->
            _punchEvent.emit(event)
        }.launchIn(coroutineScope)
    }
}
