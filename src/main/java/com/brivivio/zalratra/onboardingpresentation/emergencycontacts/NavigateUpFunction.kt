/*
 * Wraps the navigator's navigateUp as a () -> Unit value, so going back from this screen does not
 * go through the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

private class NavigateUpFunction(private val navigator: OnboardingScreenNavigator) : () -> Unit {
    override fun invoke() = navigator.navigateUp()
}
