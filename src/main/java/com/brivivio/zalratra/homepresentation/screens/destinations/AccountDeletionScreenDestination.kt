/*
 * Binds the "account_deletion_screen" route to AccountDeletionScreen. When navigation lands here,
 * Content composes the screen with two objects taken from the dependency container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion.AccountDeletionScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * generated route for
 * [com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion.AccountDeletionScreen]
 */
public object AccountDeletionScreenDestination : HomeDirectionDestination {

	public operator fun invoke(): Direction = this

	override val baseRoute: String = "account_deletion_screen"
	/**
	 * The route is the bare baseRoute because this destination declares no navigation arguments,
	 * so no argument segments are added.
	 */
	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		val dependenciesContainer = buildDependencies()
		// Both require() calls infer their type from AccountDeletionScreen's first and second
		// parameters, and each resolves from the same container built just above.
		AccountDeletionScreen(
			dependenciesContainer.require(),
			dependenciesContainer.require()
		)
	}
}
