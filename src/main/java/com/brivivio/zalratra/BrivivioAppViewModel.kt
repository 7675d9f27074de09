/*
 * Turns login state, start route, the default-company requirement and pending push links into one
 * screen state for the app's root UI, and sends one-off navigation and credential prompts as
 * events. Four flows are merged into `uiState`, and one of them is the push-link destination this
 * class sets itself. Push links are only observed while the home screen reports it is available,
 * and the UI must call `onConsumePushLinkDestination` once it has acted on a link. Profile and
 * portal menu requests become `UiEvent`s after their target is worked out. Credential manager
 * events are passed through the same event channel.
 */
package com.brivivio.zalratra

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menuimpl.presentation.model.destination
import com.brivivio.zalratra.menuimpl.presentation.model.isHighSecurityArea
import com.brivivio.zalratra.navigation.RootNavGraph
import com.brivivio.zalratra.portalspresentation.InitPortalContextUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsUserLoggedInUseCase
import com.brivivio.zalratra.usecases.GetStartDestinationUseCase
import com.brivivio.zalratra.usecases.GetTimeCardPortalRouteUseCase
import com.ramcosta.composedestinations.spec.Route

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Keeps no session state of its own: each session change from `getUserSessionUseCase` is handed to
 * `initPortalContextUseCase`.
 */
class BrivivioAppViewModel(
    application: Application,
    isUserLoggedInUseCase: IsUserLoggedInUseCase,
    shouldSelectDefaultCompanyUseCase: ShouldSelectDefaultCompanyUseCase,
    getUserSessionUseCase: GetUserSessionUseCase,
    getStartDestinationUseCase: GetStartDestinationUseCase,
    private val badgeCountRepository: BadgeCountRepository,
    private val initPortalContextUseCase: InitPortalContextUseCase,
    private val pushLinkCache: PushLinkCache,
    private val isObdaviaOnlyUserUseCase: IsObdaviaOnlyUserUseCase,
    private val getTimeCardPortalRouteUseCase: GetTimeCardPortalRouteUseCase,
    private val credentialManagerEventBus: CredentialManagerEventBus,
    isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : AndroidViewModel(application), UserSessionViewModel {

    /**
     * Holds the one push-link observer, so that repeated availability reports do not stack several
     * collectors on the cache.
     */
    private var pushLinkObserverJob: Job? = null

    /**
     * Holds a pending push-link destination until the UI clears it; it is null when no link is
     * waiting.
     */
    private val pushLinkDestination = MutableStateFlow<Destination?>(null)

    /**
     * `combine` emits only after each of the four sources has emitted once, so until then
     * subscribers see `UiState()` with `isLoading` true. `Lazily` starts collecting at the first
     * subscriber and keeps going for the life of the view model. The feature flag is read again on
     * every combined emission and is not a flow input, so a change to it shows only when one of
     * the four sources emits.
     */
    val uiState: StateFlow<UiState> =
        combine(
            pushLinkDestination,
            isUserLoggedInUseCase(),
            getStartDestinationUseCase.getStartDestinationNavGraphFlow(),
            shouldSelectDefaultCompanyUseCase()
        ) { pushLinkDestination, isUserLoggedIn, startDestination, requiresDefaultCompany ->
            UiState(
                isLoading = false,
                isUserLoggedIn = isUserLoggedIn,
                pushLinkDestination = pushLinkDestination,
                startRoute = startDestination,
                requireDefaultCompany = requiresDefaultCompany,
                isRailNavigationEnabled = isFeatureFlagEnabledUseCase(FeatureFlag.NavigationRail)
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = UiState()
        )

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The defaults form the loading state, with no login, no pending link and the nav graph's own
     * start route.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isUserLoggedIn: Boolean = false,
        val requireDefaultCompany: Boolean = false,
        val pushLinkDestination: Destination? = null,
        val startRoute: Route = RootNavGraph.startRoute,
        val isRailNavigationEnabled: Boolean = false,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToProfile : UiEvent
        data object NavigateToObdaviaProfile : UiEvent
        data class NavigateToPortalDestination(val destination: Destination) : UiEvent
        data class DisplayCredentialManager(
            val credentials: CredentialManagerEvent
        ) : UiEvent
    }

    /**
     * A null session is skipped, so logging out does not reset the portal context here.
     */
    init {
        getUserSessionUseCase.userSessionChangedFlow
            .onEach { userSession ->
                userSession?.let { initPortalContextUseCase(it) }
            }
            .launchIn(viewModelScope)

        observeCredentialManagerEvents()
    }

    /**
     * Without this reset, the same link stays in `uiState` and would be acted on again.
     */
    fun onConsumePushLinkDestination() {
        pushLinkDestination.value = null
    }

    fun navigateToProfile() {
        launch {
            // Suspends until the use case gives its first value and ignores any later ones.
            val isObdaviaOnly = isObdaviaOnlyUserUseCase.isObdaviaOnlyUser().first()
            if (isObdaviaOnly) {
                _uiEvent.send(UiEvent.NavigateToObdaviaProfile)
            } else {
                _uiEvent.send(UiEvent.NavigateToProfile)
            }
        }
    }

    fun navigateToPortalItem(menuItemNameValue: String) {
        launch {
            // An unknown string maps to null, so the only result is a warning log and no event is
            // sent.
            val menuItemName = MenuItemName.fromValueOrNull(menuItemNameValue)
            val destination = menuItemName?.toDestination()
            if (destination != null) {
                _uiEvent.send(UiEvent.NavigateToPortalDestination(destination))
            } else {
                Logger.warning(
                    "BrivivioAppViewModel#onNavigateToPortalItem, " +
                        "menuItemNameValue: $menuItemNameValue cannot be mapped to Destination",
                    LogCategory.General
                )
            }
        }
    }

    /**
     * There are three cases. If the screen is available and the observer is running, nothing
     * happens. If the screen is unavailable, the observer is cancelled. If the screen is available
     * and no observer is running, a new one starts. For example, true, then true, then false, then
     * true gives one start, one no-op, one cancel and one fresh start.
     */
    fun onHomeScreenAvailabilityChange(isAvailable: Boolean) {
        if (isAvailable && pushLinkObserverJob?.isActive == true) {
            return
        }

        if (isAvailable.not()) {
            pushLinkObserverJob?.cancel()
            return
        }

        // Null values from the cache are filtered out, so only real links reach
        // `pushLinkDestination`.
        pushLinkObserverJob = pushLinkCache.destination
            .filterNotNull()
            .onEach {
                // Onboarding links are dropped without being surfaced as a destination
                if (it !is DestinationTo.Onboarding) {
                    pushLinkDestination.value = it
                }
                // The cache is cleared after every link it delivers, including onboarding links
                // that were dropped.
                pushLinkCache.clear()
            }
            .launchIn(viewModelScope)
    }

    fun onStart() {
        launch {
            // Asks the repository to fetch badge counts each time this is called, with the flag
            // argument passed as true.
            badgeCountRepository.fetchBadgeCounts(true)
        }
    }

    private fun observeCredentialManagerEvents() {
        credentialManagerEventBus.event.onEach { event ->
            _uiEvent.send(UiEvent.DisplayCredentialManager(event))
        }.launchIn(viewModelScope)
    }

    /**
     * `TimeCardTasks` is the only item whose route comes from a use case at call time. Every other
     * item uses its fixed `destination`. The result is then wrapped when the item is a
     * high-security area.
     */
    private suspend fun MenuItemName.toDestination(): Destination {
        val destination = if (this == MenuItemName.TimeCardTasks) {
            val path = getTimeCardPortalRouteUseCase()
            DestinationTo.Portals.Screen(
                portalRoute = PortalRoute(path)
            )
        } else {
            this.destination
        }
        // High security areas are reached through the security redirect container
        return if (isHighSecurityArea()) {
            DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(destination as AnyDestination))
        } else {
            destination
        }
    }
}
