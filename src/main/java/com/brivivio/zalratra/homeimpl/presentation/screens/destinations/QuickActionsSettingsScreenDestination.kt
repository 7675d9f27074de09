/*
 * Declares the quick-actions settings bottom sheet as a destination with no arguments, whose route
 * is just its base route. The invoke operator returns the object itself as the Direction, and
 * Content takes a ScreenNavigator from the destination dependencies to render
 * QuickActionsSettingsScreen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

/**
 * Navigation destination for QuickActionsSettingsScreen.
 */
object QuickActionsSettingsScreenDestination : HomeDirectionDestination {

    /**
     * Returning this works because the destination is itself a Direction and has no arguments to
     * add to the route.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "quick_actions_settings_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        QuickActionsSettingsScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),
        )
    }
}
