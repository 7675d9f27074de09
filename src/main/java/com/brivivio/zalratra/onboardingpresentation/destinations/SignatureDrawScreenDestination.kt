/*
 * Registers the signature drawing screen as a navigation destination with a fixed route, building
 * its dependencies when composed and giving the screen an Injector and a Boolean result navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.onboardingpresentation.signature.SignatureDrawScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SignatureDrawScreenDestination : OnboardingDirectionDestination {

    /**
     * Lets callers navigate with SignatureDrawScreenDestination(); the destination takes no
     * arguments, so the object itself serves as the Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "signature_draw_screen"
    /**
     * With no arguments, the route is just the base route, with no placeholders.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // The draw screen reports its outcome to the previous destination as a Boolean result
        SignatureDrawScreen(
            resultBackNavigator<Boolean>(),
            dependencyContainer.require<Injector>()
        )
    }
}
