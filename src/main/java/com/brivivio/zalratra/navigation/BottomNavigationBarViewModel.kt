/*
 * Drives a bottom navigation bar: it works out which tab is highlighted, gates taps on
 * claim-protected tabs and records an analytics event for each tap. Highlighting comes from
 * combining the item list with a navigator and a route-change signal that the UI supplies through
 * setNavigator and onDestinationChanged. Nothing is emitted until a non-null navigator has been
 * set. Taps go through onItemClick, which checks availability in a coroutine and then navigates
 * with the start route as parent. When the claim check fails, it sends a PageNotAvailable event on
 * uiEvent instead of navigating.
 */
package com.brivivio.zalratra.navigation

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination
import com.brivivio.zalratra.analytics.GlobalNavHomeAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavMenuAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavNotificationsAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavPayAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavPeopleAnalyticsEvent
import com.brivivio.zalratra.analytics.GlobalNavSearchAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.usecases.GetBottomBarDestinationItemsUseCase
import com.brivivio.zalratra.usecases.GetStartDestinationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class BottomNavigationBarViewModel(
    getBottomBarDestinationItemsUseCase: GetBottomBarDestinationItemsUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getStartDestinationUseCase: GetStartDestinationUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The tab name last matched to the current destination, kept across emissions so a tab stays
     * highlighted while the current screen is not itself a bar item; while it is null, only items
     * that are themselves the current destination are selected.
     */
    private var selectedTabName: String? = null
    /**
     * Holds the latest route only to re-trigger the combine, which ignores its value; because it
     * is a StateFlow, setting the same route twice does not trigger a new emission.
     */
    private val destinationChangedEvent = MutableStateFlow<String?>(null)
    /**
     * Null until setNavigator is called; filterNotNull holds the bar items back until then, and
     * setting null again only stops further emissions.
     */
    private val screenNavigator = MutableStateFlow<AnyScreenNavigator<Destination>?>(null)

    val bottomBarDestinationItems = combine(
        getBottomBarDestinationItemsUseCase(),
        screenNavigator.filterNotNull(),
        destinationChangedEvent,
    ) { bottomBarItems, navigator, _ ->
        val selectedItem = bottomBarItems.find { bottomTabItem ->
            navigator.isCurrentDestination(bottomTabItem.destination)
        }

        // Remember the tab of the current destination so it stays selected on nested screens
        if (selectedItem != null) {
            selectedTabName = navigator.getTabName(selectedItem.destination)
        }

        bottomBarItems.map { bottomBarItem ->
            val tabName = navigator.getTabName(bottomBarItem.destination)
            // An item is selected if it is the current destination or shares the remembered tab
            // name, so a screen nested under the Pay tab still leaves Pay highlighted.
            bottomBarItem.copy(selected = navigator.isCurrentDestination(bottomBarItem.destination) || tabName == selectedTabName)
        }
    }
        .stateInWhileSubscribed(initialValue = null)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    fun setNavigator(navigator: AnyScreenNavigator<Destination>?) {
        screenNavigator.value = navigator
    }

    fun onDestinationChanged(destination: NavDestination) {
        destinationChangedEvent.value = destination.route
    }

    fun onItemClick(navigator: ScreenNavigator, destination: Destination) {
        // The availability check may suspend, so the check and the navigation run in the coroutine
        // started by launch.
        launch {
            if (navigator.isNavigationPathAvailable(destination)) {
                val startDestinationName = getStartDestinationUseCase.getStartDestinationRoute().route

                // Popping to the start route keeps tab stacks from piling on each other, and
                // launchSingleTop restores the tab's earlier state.
                navigator.navigate(
                    destination,
                    NavigationOptions(
                        parentRoute = startDestinationName,
                        launchSingleTop = true,
                    ),
                )
            }
        }
        // Tracking happens right away, outside the coroutine, so a tap is recorded even when the
        // tab proves unavailable and no navigation follows.
        trackItemClick(destination)
    }

    private suspend fun ScreenNavigator.isNavigationPathAvailable(destination: Destination): Boolean {
        val tabName = getTabName(destination)

        // Only the People and Pay tabs, matched by their base route, need a claim; any other tab
        // name maps to null and is allowed without a check.
        val pageNotAvailableData = when (tabName) {
            PeopleScreenDestination.route.baseRoute() -> UiEvent.PageNotAvailable(
                claim = Claim.People,
                pageResourceId = CoreR.string.tabbar_item_people,
            )

            PayScreenDestination.route.baseRoute() -> UiEvent.PageNotAvailable(
                claim = Claim.Pay,
                pageResourceId = CoreR.string.tabbar_item_pay,
            )

            else -> null
        }

        return if (pageNotAvailableData != null) {
            val isMenuItemAvailable = isMenuItemAvailableUseCase(pageNotAvailableData.claim)
            // A missing claim emits the PageNotAvailable event carrying the claim and the tab's
            // label resource, and the false result stops the navigation.
            if (!isMenuItemAvailable) {
                onPageNotAvailable(pageNotAvailableData)
            }
            isMenuItemAvailable
        } else {
            true
        }
    }

    private suspend fun onPageNotAvailable(page: UiEvent.PageNotAvailable) {
        _uiEvent.send(page)
    }

    /**
     * One-off events for the screen, delivered through uiEvent; PageNotAvailable names the missing
     * claim and the string resource of the tab's label.
     */
    sealed interface UiEvent : PctyUiEvent {
        @Stable
        data class PageNotAvailable(val claim: Claim, @StringRes val pageResourceId: Int) : UiEvent
    }

    private fun trackItemClick(destination: Destination) {
        // Each bar destination listed here maps to its own button-tapped event; any other
        // destination is not tracked.
        when (destination) {
            is DestinationTo.Home.Root -> trackAnalyticsActionUseCase(GlobalNavHomeAnalyticsEvent.buttonTapped)
            is DestinationTo.Portals.Pay -> trackAnalyticsActionUseCase(GlobalNavPayAnalyticsEvent.buttonTapped)
            is DestinationTo.Portals.People -> trackAnalyticsActionUseCase(GlobalNavPeopleAnalyticsEvent.buttonTapped)
            is DestinationTo.Notifications.Root -> trackAnalyticsActionUseCase(GlobalNavNotificationsAnalyticsEvent.buttonTapped)
            is DestinationTo.Menu.Root -> trackAnalyticsActionUseCase(GlobalNavMenuAnalyticsEvent.buttonTapped)
            is DestinationTo.Search -> trackAnalyticsActionUseCase(GlobalNavSearchAnalyticsEvent.buttonTapped)
            else -> Unit
        }
    }
}
