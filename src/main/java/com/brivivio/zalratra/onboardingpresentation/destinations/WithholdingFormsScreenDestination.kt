/*
 * Registers WithholdingFormsScreen as a destination with no arguments that also receives results
 * from another screen. Content takes the OnboardingScreenNavigator from the dependency container,
 * obtains a result recipient and hands both to the screen, which reacts to results returned from
 * SymmetryScreenDestination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.withholdingforms.WithholdingFormsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object WithholdingFormsScreenDestination : OnboardingDirectionDestination {
    override val baseRoute = "withholding_forms_screen"
    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        val onboardingScreenNavigator = dependencyContainer.require<OnboardingScreenNavigator>()
        // Receives String results sent back when SymmetryScreenDestination closes. The String type
        // must match the result type that destination returns.
        val resultRecipient = this.resultRecipient<SymmetryScreenDestination, String>()
        WithholdingFormsScreen(
            navigator = onboardingScreenNavigator,
            resultRecipient = resultRecipient,
        )
    }
}
