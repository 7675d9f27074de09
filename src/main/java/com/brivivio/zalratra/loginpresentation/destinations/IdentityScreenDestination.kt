/*
 * Defines a navigation destination whose route carries one required integer as a path segment. The
 * two invoke operators turn an id into a concrete Direction, arguments tells the navigation graph
 * how to parse that segment, and both argsFrom methods read the value back into NavArgs. Content
 * then unpacks NavArgs and renders IdentityScreen with dependencies taken from the container. The
 * name "codeVerificationId" must be spelled the same in the route template, the argument
 * declaration and both readers.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.loginpresentation.registration.IdentityScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object IdentityScreenDestination : LoginTypedDestination<IdentityScreenDestination.NavArgs> {

	/**
	 * The braced placeholder is filled from the path segment, so the value cannot be omitted the
	 * way a query parameter could.
	 */
	override val route: String = "identity_screen/{codeVerificationId}"
	override val baseRoute: String = "identity_screen"

	override operator fun invoke(navArgs: NavArgs): Direction =
		invoke(
			codeVerificationId = navArgs.codeVerificationId
		)

	/**
	 * Appends the serialized id after the base route, so an id of 42 yields a route shaped like
	 * "identity_screen/" followed by its serialized form.
	 */
	operator fun invoke(codeVerificationId: Int): Direction = Direction(
			route = baseRoute +
				"/" +
				DestinationsIntNavType.serializeValue(value = codeVerificationId)
		)

	/**
	 * Being a getter, this builds a new list on every read.
	 */
	override val arguments: List<NamedNavArgument> get() = listOf(
		navArgument("codeVerificationId") {
			type = DestinationsIntNavType
		}
	)

	@Composable
	override fun DestinationScope<NavArgs>.Content() {
		val dependenciesContainer = buildDependencies()
		// Destructures by position, taking the first and only NavArgs property.
		val (codeVerificationId) = navArgs

		// Screen callbacks are resolved from the dependencies container by their parameter types
		IdentityScreen(
			codeVerificationId,
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require()
		)
	}

	data class NavArgs(
		val codeVerificationId: Int,
	)

	/**
	 * The id has no default, so a missing key stops with a RuntimeException instead of producing
	 * NavArgs.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
		return NavArgs(
			codeVerificationId = DestinationsIntNavType.safeGet(bundle, "codeVerificationId")
				?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!")
		)
	}

	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
		return NavArgs(
			codeVerificationId = DestinationsIntNavType.get(savedStateHandle, "codeVerificationId")
				?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!")
		)
	}
}
