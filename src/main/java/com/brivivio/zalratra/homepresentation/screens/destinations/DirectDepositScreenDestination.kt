/*
 * Binds the "direct_deposit_screen" route to DirectDepositScreen. Content passes the screen two
 * objects from the dependency container and a result navigator. Through that navigator the screen
 * can return a DirectDepositNavigationResult to the destination that opened it.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homeapi.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.homepresentation.screens.profile.directdeposit.DirectDepositScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * generated route for
 * [com.brivivio.zalratra.homepresentation.screens.profile.directdeposit.DirectDepositScreen]
 */
public object DirectDepositScreenDestination : HomeDirectionDestination {

	public operator fun invoke(): Direction = this

	override val baseRoute: String = "direct_deposit_screen"
	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		val dependenciesContainer = buildDependencies()
		// The first two arguments take their types from the screen's parameters. The typed
		// resultBackNavigator lets the screen navigate back while sending a result, which the
		// caller reads as a DirectDepositNavigationResult.
		DirectDepositScreen(
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			resultBackNavigator<DirectDepositNavigationResult>()
		)
	}
}
