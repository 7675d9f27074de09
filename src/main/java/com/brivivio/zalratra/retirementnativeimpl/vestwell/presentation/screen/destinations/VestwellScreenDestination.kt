/*
 * Registers the Vestwell screen as an argument-free destination whose content shows VestwellScreen
 * with a ScreenNavigator and a recipient for Boolean results sent back from the contribution edit
 * destination.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.VestwellScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object VestwellScreenDestination : RetirementnativeDirectionDestination {
	override val baseRoute = "vestwell_screen"
	override val route = baseRoute

	operator fun invoke(): Direction = this

	@Composable
	override fun DestinationScope<Unit>.Content() {
		VestwellScreen(
			buildDependencies().require<ScreenNavigator>(),
			resultRecipient<ContributionEditScreenDestination, Boolean>()
		)
	}
}
