/*
 * Declares the onboarding signature selection destination, shown as a bottom sheet instead of a
 * full screen. Its content gets a generic AnyScreenNavigator plus a Boolean result navigator, so
 * the sheet can report an outcome back to the destination that opened it.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.signature.OnboardingSelectSignatureScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object OnboardingSelectSignatureScreenDestination: OnboardingDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "onboarding_select_signature_screen"

    override val route = baseRoute

    /**
     * Makes the navigation library present this destination as a bottom sheet.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // resultBackNavigator typed to Boolean lets the screen close itself while delivering a
        // Boolean to the opener's result recipient.
        OnboardingSelectSignatureScreen(
            buildDependencies().require<AnyScreenNavigator<AnyDestination>>(),
            resultBackNavigator<Boolean>()
        )
    }
}
