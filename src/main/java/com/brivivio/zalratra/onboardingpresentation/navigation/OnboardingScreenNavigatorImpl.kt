/*
 * Implements OnboardingScreenNavigator over the NavController it is given, and exposes that
 * controller unchanged. It answers two questions for the onboarding UI: which destinations show
 * the bottom navigation bar, and which Direction a given OnboardingDestination leads to. Direction
 * lookup is split by destination kind. Security-area destinations are resolved by the injected
 * SecurityAreaDestinationProvider. Every other destination is resolved by OnboardingRouter. The
 * class holds no mutable state, so its members can be called in any order.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import androidx.navigation.NavController
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAboutScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingDirectionDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingHomeScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingLoginAndSecurityScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNotificationPreferencesScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNotificationsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingProfileScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSettingsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingTermsAndConditionsScreenDestination
import com.brivivio.zalratra.securityarea.presentation.SecurityAreaDestinationProvider
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

internal class OnboardingScreenNavigatorImpl(
    override val navController: NavController,
    private val securityAreaDestinationProvider: SecurityAreaDestinationProvider,
) : OnboardingScreenNavigator {

    // Screens on which the bottom navigation bar is shown.
    private val screensWithBottomBar = setOf<OnboardingDirectionDestination>(
        OnboardingHomeScreenDestination,
        OnboardingNotificationsScreenDestination,
        OnboardingAboutScreenDestination,
        OnboardingLoginAndSecurityScreenDestination,
        OnboardingNotificationPreferencesScreenDestination,
        OnboardingProfileScreenDestination,
        OnboardingSettingsScreenDestination,
        OnboardingTermsAndConditionsScreenDestination,
    )

    /**
     * The getter returns the same set instance on each access, widened to DestinationSpec so
     * callers can test any current destination against it by equality.
     */
    override val bottomNavigationBarDestinations: Set<DestinationSpec<*>>
        get() = screensWithBottomBar

    /**
     * Only destinations of type DestinationTo.SecurityArea take the provider branch. For example,
     * an OnboardingDestination that is not a SecurityArea falls through to
     * OnboardingRouter.direction.
     */
    override fun direction(destination: OnboardingDestination): Direction {
        // The type check smart-casts destination, which lets it be passed to getDirection as a
        // SecurityArea.
        return if (destination is DestinationTo.SecurityArea) {
            securityAreaDestinationProvider.getDirection(destination)
        } else {
            OnboardingRouter.direction(destination)
        }
    }
}
