/*
 * Registers the settings screen as a navigation destination with no arguments, so its route is its
 * fixed base route. When the screen is shown, it builds the scope's dependency container and
 * passes SettingsScreen two values pulled from it by type.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.settings.SettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingsScreenDestination : HomeDirectionDestination {

    /**
     * Because there are no arguments, SettingsScreenDestination() returns the object itself as the
     * Direction to navigate with.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "settings_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Navigator and injector are resolved from the destination's dependency container
        val dependenciesContainer = buildDependencies()
        SettingsScreen(
            dependenciesContainer.require(),
            dependenciesContainer.require(),
        )
    }
}
