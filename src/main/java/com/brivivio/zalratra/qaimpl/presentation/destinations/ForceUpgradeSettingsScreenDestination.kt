/*
 * Registers the force-upgrade settings screen as a navigation destination without arguments, whose
 * content gets its navigator from the destination dependencies.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings.ForceUpgradeSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ForceUpgradeSettingsScreenDestination : QaDirectionDestination {
    override val baseRoute: String = "force_upgrade_settings_screen"

    override val route: String = baseRoute

    /**
     * Returns the object itself: with no arguments to fill in, it is already the only direction to
     * this screen.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() =
        ForceUpgradeSettingsScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),
        )
}
