/*
 * Lists the onboarding destinations that get a light status bar and turns them into base route
 * strings for ScreensSetupProvider. The modal list and the dark-without-bottom-bar list are both
 * empty, so only the four light destinations yield routes.
 */
package com.brivivio.zalratra.onboardingpresentation.rootcontent

import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.brivivio.zalratra.onboardingpresentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingCongratulationsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

class OnboardingScreensSetupProviderImpl : ScreensSetupProvider {

    private val lightStatusBarDestinations: List<DestinationSpec<*>> =
        listOf(
            OnboardingCongratulationsScreenDestination,
            ImageDetailScreenDestination,
            WelcomeTopicDetailScreenDestination,
            WelcomeTopicsScreenDestination,
        )

    override val fullscreenModalDestinations: List<DestinationSpec<*>> = emptyList()
    override val darkScreensWithoutBottomBar: List<DestinationSpec<*>> = emptyList()

    /**
     * This must stay below the two lists it reads, since Kotlin initialises properties in
     * declaration order. Here it yields four base routes.
     */
    override val destinationsWithLightStatusBar: List<String> =
        (lightStatusBarDestinations + fullscreenModalDestinations).map {
            it.route.baseRoute()
        }

    /**
     * This maps the empty dark list, so the result is always empty as well.
     */
    override val darkDestinationsWithoutBottomBar = darkScreensWithoutBottomBar.map { it.route.baseRoute() }
}
