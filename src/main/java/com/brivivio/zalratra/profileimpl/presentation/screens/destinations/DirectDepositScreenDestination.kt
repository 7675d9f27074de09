/*
 * Registers the direct-deposit screen as a navigation destination that takes no arguments.
 * Invoking the object yields itself as the Direction to navigate to. Its content pulls a
 * ScreenNavigator from the destination's dependencies before drawing the screen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit.DirectDepositScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object DirectDepositScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "direct_deposit_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val screenNavigator = buildDependencies().require<ScreenNavigator>()

        // The screen also gets a result back navigator, so it can return a
        // DirectDepositNavigationResult to whichever destination opened it.
        DirectDepositScreen(
            navigator = screenNavigator,
            resultBackNavigator = resultBackNavigator<DirectDepositNavigationResult>(),
        )
    }
}
