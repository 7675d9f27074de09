/*
 * Wraps the onboarding navigator as a no-argument callback, so UI code can trigger back navigation
 * without holding the navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Route to the previous screen.
 */
internal class NavigateUpAction(private val navigator: OnboardingScreenNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
