/*
 * Registers the quick actions settings screen as a destination that takes no arguments and opens
 * as a bottom sheet. It passes a ScreenNavigator and an injector from the dependency container
 * into the screen.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.quickactions.QuickActionsSettingsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object QuickActionsSettingsScreenDestination : HomeDirectionDestination {

    /**
     * The route takes no arguments, so calling the object returns it unchanged as the Direction to
     * navigate to.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "quick_actions_settings_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require looks up each dependency by type, so the container must hold a ScreenNavigator
        // entry as well as an Injector.
        val dependencyContainer = buildDependencies()
        QuickActionsSettingsScreen(
            dependencyContainer.require<ScreenNavigator>(),
            dependencyContainer.require<Injector>()
        )
    }
}
