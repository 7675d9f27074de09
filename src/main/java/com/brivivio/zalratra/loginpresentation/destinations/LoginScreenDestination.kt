/*
 * Defines the login destination, whose five arguments are all optional query parameters. invoke
 * serializes each value into a query string that matches the route template. arguments declares
 * each parameter's type, nullability and default so the graph can resolve parameters that are
 * absent. The argsFrom methods rebuild NavArgs from a Bundle or a SavedStateHandle. Content passes
 * the values, together with eight container-supplied dependencies, to LoginScreen. NavArgs
 * property order matters because Content destructures it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.loginpresentation.login.LoginScreen
import com.brivivio.zalratra.loginpresentation.navtype.loginMessageNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginScreenDestination : LoginTypedDestination<LoginScreenDestination.NavArgs> {

	/**
	 * Because every parameter is a query parameter, a caller may leave any of them out, and it
	 * falls back to the default declared in arguments.
	 */
	override val route: String =
		"login_screen?companyId={companyId}&username={username}&password={password}&isOnboardingUser={isOnboardingUser}&message={message}"
	override val baseRoute: String = "login_screen"

	override operator fun invoke(navArgs: NavArgs): Direction =
		invoke(
			companyId = navArgs.companyId,
			username = navArgs.username,
			password = navArgs.password,
			isOnboardingUser = navArgs.isOnboardingUser,
			message = navArgs.message
		)

	/**
	 * Every parameter has a default, so calling invoke() with no arguments still writes all five
	 * keys, each serialized from null or false by its nav type.
	 */
	operator fun invoke(
		companyId: String? = null,
		username: String? = null,
		password: String? = null,
		isOnboardingUser: Boolean = false,
		message: LoginMessage? = null,
	): Direction = Direction(
			route = baseRoute +
				"?companyId=" +
				DestinationsStringNavType.serializeValue("companyId", companyId) +
				"&username=" +
				DestinationsStringNavType.serializeValue("username", username) +
				"&password=" +
				DestinationsStringNavType.serializeValue("password", password) +
				"&isOnboardingUser=" +
				DestinationsBooleanNavType.serializeValue(value = isOnboardingUser) +
				"&message=" +
				loginMessageNavType.serializeValue(value = message)
		)

	/**
	 * Each name, type and default here must match the route template, invoke and both argsFrom
	 * methods, or parsing and serializing would disagree.
	 */
	override val arguments: List<NamedNavArgument> get() = listOf(
		navArgument("companyId") {
			type = DestinationsStringNavType
			nullable = true
			defaultValue = null
		},
		navArgument("username") {
			type = DestinationsStringNavType
			nullable = true
			defaultValue = null
		},
		navArgument("password") {
			type = DestinationsStringNavType
			nullable = true
			defaultValue = null
		},
		navArgument("isOnboardingUser") {
			type = DestinationsBooleanNavType
			defaultValue = false
		},
		navArgument("message") {
			type = loginMessageNavType
			nullable = true
			defaultValue = null
		}
	)

	@Composable
	override fun DestinationScope<NavArgs>.Content() {
		val dependenciesContainer = buildDependencies()
		// Destructuring follows the order of the NavArgs properties; companyId, username and
		// password share one type, so reordering them would silently swap their values.
		val (companyId, username, password, isOnboardingUser, message) = navArgs

		// Screen callbacks are resolved from the dependencies container by their parameter types
		LoginScreen(
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			dependenciesContainer.require(),
			companyId,
			username,
			password,
			isOnboardingUser,
			message
		)
	}

	/**
	 * These defaults mirror those in invoke and arguments, so a NavArgs() built without arguments
	 * and a route with no parameters describe the same state.
	 */
	data class NavArgs(
		val companyId: String? = null,
		val username: String? = null,
		val password: String? = null,
		val isOnboardingUser: Boolean = false,
		val message: LoginMessage? = null,
	)

	/**
	 * The three strings and message return null when their keys are absent. Only isOnboardingUser
	 * throws when its lookup yields null, because its property cannot hold null.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
		return NavArgs(
			companyId = DestinationsStringNavType.safeGet(bundle, "companyId"),
			username = DestinationsStringNavType.safeGet(bundle, "username"),
			password = DestinationsStringNavType.safeGet(bundle, "password"),
			isOnboardingUser = DestinationsBooleanNavType.safeGet(bundle, "isOnboardingUser")
				?: throw RuntimeException("'isOnboardingUser' argument is not mandatory and not nullable but was not present!"),
			message = loginMessageNavType.safeGet(bundle, "message")
		)
	}

	/**
	 * Reads the same keys as the Bundle overload with the same null handling, so a destination
	 * restored from saved state yields the same NavArgs.
	 */
	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
		return NavArgs(
			companyId = DestinationsStringNavType.get(savedStateHandle, "companyId"),
			username = DestinationsStringNavType.get(savedStateHandle, "username"),
			password = DestinationsStringNavType.get(savedStateHandle, "password"),
			isOnboardingUser = DestinationsBooleanNavType.get(savedStateHandle, "isOnboardingUser")
				?: throw RuntimeException("'isOnboardingUser' argument is not mandatory and not nullable but was not present!"),
			message = loginMessageNavType.get(savedStateHandle, "message")
		)
	}
}
