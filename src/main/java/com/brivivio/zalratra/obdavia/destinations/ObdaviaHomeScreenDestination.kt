/*
 * Declares the argument-free home destination, whose route equals its base route, and renders the
 * home screen with a ScreenNavigator taken from the destination dependencies.
 */
package com.brivivio.zalratra.obdavia.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.obdavia.ObdaviaHomeScreen
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ObdaviaHomeScreenDestination : ObdaviaDirectionDestination {
    override val baseRoute: String = "obdavia_home_screen"

    override val route: String = baseRoute

    /**
     * Returns the object itself because DirectionDestinationSpec already makes it a Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws when no ScreenNavigator was supplied as a dependency.
        ObdaviaHomeScreen(
            screenNavigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
