/*
 * Routes the fixed string settings_screen to the settings screen. invoke() returns the object
 * itself as a navigation Direction, and Content() hands the screen a navigator taken from the
 * destination's dependencies.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingsScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "settings_screen"

    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    /**
     * The Unit scope type means this destination takes no navigation arguments.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingsScreen(navigator = buildDependencies().require())
    }
}
