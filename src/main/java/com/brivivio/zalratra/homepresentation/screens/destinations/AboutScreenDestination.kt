/*
 * Binds the "about_screen" route to AboutScreen. When this destination is shown, Content builds a
 * dependency container and passes two entries from it to the screen.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.about.AboutScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * generated route for
 * [com.brivivio.zalratra.homepresentation.screens.profile.about.AboutScreen]
 */
public object AboutScreenDestination : HomeDirectionDestination {

	public operator fun invoke(): Direction = this

	override val baseRoute: String = "about_screen"
	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		val dependenciesContainer = buildDependencies()
		// Each require() call is typed by the matching AboutScreen parameter, so changing those
		// parameter types changes which dependency is looked up.
		AboutScreen(
			dependenciesContainer.require(),
			dependenciesContainer.require()
		)
	}
}
