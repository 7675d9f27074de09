/*
 * Navigates by handing each Direction straight to the onboarding navigator, so these calls go
 * through the navigator rather than the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.spec.Direction

class OnNavigate(private val navigator: OnboardingScreenNavigator) : (Direction) -> Unit {

    override fun invoke(direction: Direction) {
        navigator.navigate(direction)
    }
}
