/*
 * Adapts the onboarding navigator into a single-argument callback, so UI code can request
 * navigation to any Direction without holding the navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.ramcosta.composedestinations.spec.Direction
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Route to the screen with specified [Direction].
 */
internal class NavigateDirectionAction(private val navigator: OnboardingScreenNavigator) :
    (Direction) -> Unit {
    override fun invoke(direction: Direction) {
        navigator.navigate(direction)
    }
}
