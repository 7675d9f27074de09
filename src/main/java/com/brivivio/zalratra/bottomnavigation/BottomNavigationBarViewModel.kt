/*
 * Drives the bottom navigation bar. It combines the bar's items, the active navigator and each
 * route change into a list of items with their selected flags, and it handles taps on those items.
 * No items are emitted until setupBottomNavBar supplies a navigator. onDestinationChanged then
 * makes the selection be recomputed when the route changes. On a tap, the People and Pay tabs are
 * first checked against the user's claims; if a claim is refused, a PageNotAvailable event is sent
 * instead of navigating.
 */
package com.brivivio.zalratra.bottomnavigation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import com.brivivio.zalratra.analytics.GlobalNavHomeAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavMenuAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavNotificationsAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavPayAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavPeopleAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.BottomBarDestinationItem
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.usecases.GetBottomBarDestinationItemsUseCase
import com.brivivio.zalratra.usecases.GetStartDestinationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class BottomNavigationBarViewModel(
    getBottomBarDestinationItemsUseCase: GetBottomBarDestinationItemsUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getStartDestinationUseCase: GetStartDestinationUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * The tab name of the last item that matched the current destination. It is kept across
     * emissions so the tab stays highlighted on screens that match no bar item. It is null until
     * the first match.
     */
    private var selectedTabName: String? = null
    /**
     * Only triggers the combine to run again; the transform ignores its value. StateFlow skips a
     * value equal to the current one, so the same route reported twice does not recompute.
     */
    private val destinationChangedEvent = MutableStateFlow<String?>(null)
    /**
     * Stays null until setupBottomNavBar is called; filterNotNull holds back all bar items until
     * then.
     */
    private val screenNavigator = MutableStateFlow<ScreenNavigator?>(null)

    /**
     * Emits null first, and stops upstream work 5 seconds after the last collector leaves. For
     * example, if Pay was matched earlier and the user then opens a screen that matches no item,
     * selectedTabName keeps Pay's tab name, so Pay stays selected.
     */
    val bottomBarDestinationItems: StateFlow<List<BottomBarDestinationItem<Destination>>?> = combine(
        getBottomBarDestinationItemsUseCase(),
        screenNavigator.filterNotNull(),
        destinationChangedEvent
    ) { items, navigator, _ ->
        // Remember the tab of the current destination so it stays selected on nested screens
        items.firstOrNull { navigator.isCurrentDestination(it.destination as AnyDestination) }?.let {
            selectedTabName = navigator.getTabName(it.destination as AnyDestination)
        }

        items.map { destinationItem ->
            val tabName = navigator.getTabName(destinationItem.destination as AnyDestination)
            // An item is selected if it is the current destination or shares the remembered tab
            // name. Several items can be flagged if they share a tab name.
            destinationItem.copy(
                isSelected = navigator.isCurrentDestination(
                    destinationItem.destination as AnyDestination
                ) || tabName == selectedTabName
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000L),
        initialValue = null
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    interface UiEvent : PctyUiEvent {
        // Carries the claim that was refused and the string resource of the refused tab's label,
        // so the view can say which page is unavailable.
        data class PageNotAvailable(val claim: Claim, @StringRes val pageResourceId: Int) : UiEvent
    }

    /**
     * A later call with a different navigator replaces the current one and recomputes the
     * selection.
     */
    fun setupBottomNavBar(navigator: ScreenNavigator) {
        screenNavigator.value = navigator
    }

    fun onDestinationChanged(destination: NavDestination) {
        destinationChangedEvent.value = destination.route
    }

    /**
     * Runs in a coroutine because both the availability check and the start-route lookup suspend.
     */
    fun onItemClick(navigator: ScreenNavigator, destination: Destination) {
        launch {
            if (!isNavigationPathAvailable(navigator, destination)) return@launch

            val startDestinationRoute = getStartDestinationUseCase.getStartDestinationRoute()

            // Asks to restore the tab's saved state and to pop back to the start route before
            // showing the tab.
            navigator.navigate(
                destination as AnyDestination,
                NavigationOptions(
                    restoreState = true,
                    popUpTo = startDestinationRoute.route
                )
            )
        }

        // Called outside the coroutine, so the tap is tracked even when the tab turns out to be
        // unavailable.
        trackItemClick(destination)
    }

    /**
     * Only the People and Pay tabs are gated. Every other tab returns true without a check. On a
     * refusal, the event is sent before false is returned.
     */
    private suspend fun isNavigationPathAvailable(
        navigator: ScreenNavigator,
        destination: Destination
    ): Boolean {
        val tabName = navigator.getTabName(destination as AnyDestination)
        // The tab name is compared with the base routes of the People and Pay screens to choose
        // the claim to check.
        val uiEvent = when (tabName) {
            PeopleScreenDestination.route.baseRoute() -> {
                UiEvent.PageNotAvailable(
                    claim = Claim.People,
                    pageResourceId = R.string.tabbar_item_people
                )
            }

            PayScreenDestination.route.baseRoute() -> {
                UiEvent.PageNotAvailable(
                    claim = Claim.Pay,
                    pageResourceId = R.string.tabbar_item_pay
                )
            }

            else -> null
        }
        return if (uiEvent == null) {
            true
        } else {
            isMenuItemAvailableUseCase(uiEvent.claim).also {
                if (!it) {
                    onPageNotAvailable(uiEvent)
                }
            }
        }
    }

    private suspend fun onPageNotAvailable(page: UiEvent.PageNotAvailable) {
        _uiEvent.send(page)
    }

    /**
     * Used as a statement, this when does not need to be exhaustive. Destinations not listed are
     * not tracked.
     */
    private fun trackItemClick(destination: Destination) {
        when (destination) {
            is DestinationTo.Home.Root -> {
                trackAnalyticsActionUseCase(GlobalNavHomeAnalyticsEvent.buttonTapped)
            }
            is DestinationTo.Portals.Pay -> {
                trackAnalyticsActionUseCase(GlobalNavPayAnalyticsEvent.buttonTapped)
            }
            is DestinationTo.Portals.People -> {
                trackAnalyticsActionUseCase(GlobalNavPeopleAnalyticsEvent.buttonTapped)
            }
            is DestinationTo.Notifications.Root -> {
                trackAnalyticsActionUseCase(GlobalNavNotificationsAnalyticsEvent.buttonTapped)
            }
            is DestinationTo.Menu.Root -> {
                trackAnalyticsActionUseCase(GlobalNavMenuAnalyticsEvent.buttonTapped)
            }
        }
    }
}
