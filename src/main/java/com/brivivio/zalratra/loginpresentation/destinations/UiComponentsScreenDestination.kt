/*
 * Registers the UI components screen as a navigation target with no arguments, and invoking the
 * object returns the object itself as the Direction. When composed, it builds a dependency
 * container and passes two values required from it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object UiComponentsScreenDestination : LoginDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "ui_components_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        UiComponentsScreen(
            dependencyContainer.require(),
            dependencyContainer.require(),
        )
    }
}
