/*
 * Registers the force-upgrade alert settings editor as a navigation destination without arguments,
 * whose content gets a navigator from the destination dependencies.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ForceUpgradeAlertSettingsEditorScreenDestination : QaDirectionDestination {
    override val baseRoute: String = "force_upgrade_alert_settings_editor_screen"

    /**
     * Without arguments, the full route is simply the base route.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    /**
     * require fails if no ScreenNavigator was added to the destination dependencies.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() =
        ForceUpgradeAlertSettingsEditorScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),
        )
}
