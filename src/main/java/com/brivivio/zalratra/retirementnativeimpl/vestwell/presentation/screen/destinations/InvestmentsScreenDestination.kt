/*
 * Registers the investments list as an argument-free navigation destination whose content shows
 * InvestmentsScreen, using a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object InvestmentsScreenDestination : RetirementnativeDirectionDestination {
	override val baseRoute = "investments_screen"
	override val route = baseRoute

	operator fun invoke(): Direction = this

	@Composable
	override fun DestinationScope<Unit>.Content() {
		// require throws if no ScreenNavigator was supplied to the dependencies, so navigation
		// must provide one before this screen is shown.
		InvestmentsScreen(buildDependencies().require<ScreenNavigator>())
	}
}
