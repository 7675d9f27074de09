/*
 * Registers an argument-free destination that shows the single-account explanation as a bottom
 * sheet and passes it the onboarding navigator taken from the destination's dependencies. Because
 * nothing needs to be filled into the route, route equals baseRoute and the object itself serves
 * as its Direction.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.directdeposit.SingleAccountExplanation
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SingleAccountExplanationDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "single_account_explanation"
    override val route: String = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returning this works only because route contains no placeholders.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SingleAccountExplanation(buildDependencies().require<OnboardingScreenNavigator>())
    }
}
