/*
 * Adapts OnboardingScreenNavigator into a plain (Direction) -> Unit function, so a screen can
 * navigate without holding the navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.spec.Direction

internal class NavigateAction(
    private val navigator: OnboardingScreenNavigator,
) : (Direction) -> Unit {
    override fun invoke(event: Direction) {
        navigator.navigate(event)
    }
}
