/*
 * Declares the argument-free profile destination, routed by its base route alone, and shows the
 * profile screen with a ScreenNavigator resolved from the destination dependencies.
 */
package com.brivivio.zalratra.obdavia.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.ObdaviaProfileScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ObdaviaProfileScreenDestination : ObdaviaDirectionDestination {
    override val baseRoute: String = "obdavia_profile_screen"

    override val route: String = baseRoute

    /**
     * The object is its own Direction, so navigating needs no route arguments.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Fails at composition if no ScreenNavigator dependency was provided.
        ObdaviaProfileScreen(
            screenNavigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
