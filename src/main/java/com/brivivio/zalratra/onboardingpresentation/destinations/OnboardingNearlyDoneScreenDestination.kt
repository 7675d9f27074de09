/*
 * Declares the argument-less "nearly done" destination, shown as a bottom sheet, whose content
 * hands the screen a result-back navigator typed to Boolean. Because there are no arguments, the
 * route equals the base route and invoke returns the object itself as its Direction.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingNearlyDoneScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

/**
 * "Nearly Done" bottom sheet destination.
 *
 * Sends a Boolean result back to the previous destination.
 */
object OnboardingNearlyDoneScreenDestination : OnboardingDirectionDestination {

    override val baseRoute: String = "onboarding_nearly_done_screen"

    override val route: String = baseRoute

    /**
     * Overrides the default style so the destination is presented as a bottom sheet instead of a
     * full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The Boolean type must match the result type the calling destination expects to receive.
        OnboardingNearlyDoneScreen(resultBackNavigator<Boolean>())
    }

    /** Builds the nearly done screen direction. */
    operator fun invoke(): Direction = this
}
