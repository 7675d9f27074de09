/*
 * Registers the argument-free component list screen as a QA destination: the route is a fixed
 * string, and Content resolves a ScreenNavigator from the built dependencies for
 * ComponentListScreen.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.ComponentListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ComponentListScreenDestination : QaDirectionDestination {

	override val baseRoute: String = "component_list_screen"
	override val route: String = baseRoute

	/**
	 * The object itself is returned as the Direction, because the route has no placeholders to
	 * fill.
	 */
	operator fun invoke(): Direction = this

	@Composable
	override fun DestinationScope<Unit>.Content() {
		val dependenciesContainer = buildDependencies()
		ComponentListScreen(
			navigator = dependenciesContainer.require<ScreenNavigator>(),
		)
	}
}
