/*
 * Wraps the navigator's navigateUp as a no-argument function that screen code can call for up
 * actions.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

internal class NavigateUpAction(
    private val navigator: OnboardingScreenNavigator,
) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
