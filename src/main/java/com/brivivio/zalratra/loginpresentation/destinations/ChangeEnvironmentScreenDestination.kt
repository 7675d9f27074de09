/*
 * Registers the environment-change screen as a bottom-sheet destination. Its route takes no
 * arguments, so route is the same string as baseRoute. Its content shows ChangeEnvironmentScreen
 * and passes it no navigator or arguments.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.screens.changeenvironment.ChangeEnvironmentScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ChangeEnvironmentScreenDestination : LoginDirectionDestination {

    override val baseRoute: String = "change_environment_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Calling the object, as in ChangeEnvironmentScreenDestination(), returns the object itself as
     * the Direction to navigate to, since the route has no arguments.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChangeEnvironmentScreen()
    }
}
