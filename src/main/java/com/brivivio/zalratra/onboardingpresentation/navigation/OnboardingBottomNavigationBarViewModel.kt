/*
 * Keeps the selected state of the onboarding bar items in step with navigation. The screen passes
 * a navigator through setNavigator and reports each route change through onDestinationChanged.
 * bottomBarDestinations combines both with the use case's item list, so it emits nothing until a
 * non-null navigator is set. The last matched tab name is kept in a plain field between emissions,
 * and navigate opens a destination as single-top under the home route.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.onboardingpresentation.analytics.HomeAnalytics
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingHomeScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNotificationsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetOnboardingBottomBarDestinationItemsUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class OnboardingBottomNavigationBarViewModel(
    getOnboardingBottomBarDestinationItemsUseCase: GetOnboardingBottomBarDestinationItemsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), GlobalViewModel {

    /**
     * Null until setNavigator is called; filterNotNull skips nulls, so a later null keeps the last
     * navigator in use.
     */
    private val screenNavigator = MutableStateFlow<AnyScreenNavigator<OnboardingDestination>?>(null)

    /**
     * The route value is ignored by the combine lambda and only triggers a new emission; as a
     * StateFlow, the same route twice in a row does not re-emit.
     */
    private val destinationChangedEvent = MutableStateFlow<String?>(null)

    /**
     * Remembers the tab of the last matched item, so its tab stays selected while the current
     * destination is not itself a bar item.
     */
    private var selectedTabName: String? = null

    /**
     * Holds null as its initial value until all three sources have emitted.
     */
    val bottomBarDestinations: StateFlow<List<BottomBarDestinationItem<OnboardingDestination>>?> = stateInWhileSubscribed(
        combine(
            getOnboardingBottomBarDestinationItemsUseCase(),
            screenNavigator.filterNotNull(),
            destinationChangedEvent,
        ) { bottomDestinations, navigator, _ ->

            // Determine selected destination
            val currentDestination = bottomDestinations.firstOrNull {
                navigator.isCurrentDestination(it.destination)
            }

            // If no item matches, selectedTabName keeps its earlier value rather than being
            // cleared.
            if (currentDestination != null) {
                // Update the selected tab to the current destination's tab name
                selectedTabName = navigator.getTabName(currentDestination.destination)
            }

            // An item is selected if it is current or shares the remembered tab name, so more than
            // one item can be selected.
            bottomDestinations.map { item ->
                val currentTabName = navigator.getTabName(item.destination)
                item.copy(
                    selected = navigator.isCurrentDestination(item.destination) ||
                            currentTabName == selectedTabName
                )
            }
        },
        null
    )

    fun setNavigator(navigator: AnyScreenNavigator<OnboardingDestination>?) {
        screenNavigator.value = navigator
    }

    fun onDestinationChanged(destination: NavDestination) {
        destinationChangedEvent.value = destination.route
        // Each change to this route tracks a notifications-tab tap, whether or not the bar was
        // used.
        if(destination.route == OnboardingNotificationsScreenDestination.baseRoute) {
            trackAnalyticsActionUseCase(HomeAnalytics.onNotificationsTabTapped)
        }
    }

    fun navigate(navigator: OnboardingScreenNavigator, destination: OnboardingDestination) {
        // Uses the navigator passed in by the caller, not the one stored by setNavigator.
        launch {
            navigator.navigate(destination, NavigationOptions(
                launchSingleTop = true,
                parentRoute = OnboardingHomeScreenDestination.route,
            ))
        }
    }
}
