/*
 * Binds the "emergency_contact_screen" route to EmergencyContactScreen, which is composed with two
 * dependencies resolved from the container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.contacts.EmergencyContactScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * generated route for
 * [com.brivivio.zalratra.homepresentation.screens.profile.contacts.EmergencyContactScreen]
 */
public object EmergencyContactScreenDestination : HomeDirectionDestination {

	/**
	 * Calling EmergencyContactScreenDestination() returns the object itself as a Direction, which
	 * works because the destination needs no arguments to build a route.
	 */
	public operator fun invoke(): Direction = this

	override val baseRoute: String = "emergency_contact_screen"
	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		// The container is rebuilt inside this composable, and each require() resolves by the
		// expected parameter type of EmergencyContactScreen.
		val dependenciesContainer = buildDependencies()
		EmergencyContactScreen(
			dependenciesContainer.require(),
			dependenciesContainer.require()
		)
	}
}
