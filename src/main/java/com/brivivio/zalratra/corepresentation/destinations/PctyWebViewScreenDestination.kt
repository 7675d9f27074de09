/*
 * Defines the navigation destination that shows PctyWebViewScreen for a url carried in the route.
 * The invoke overloads build a Direction whose path fills the {url} placeholder, and on arrival
 * argsFrom reads that url back from a Bundle or SavedStateHandle into NavArgs, which Content hands
 * to the screen.
 */
package com.brivivio.zalratra.corepresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.screens.PctyWebViewScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PctyWebViewScreenDestination : CameraTypedDestination<PctyWebViewScreenDestination.NavArgs> {
	override val baseRoute: String = "pcty_web_view_screen"
	/**
	 * The {url} placeholder, the navArgument name and the keys read in argsFrom all use "url"; if
	 * one is renamed alone, the value is not found and argsFrom throws.
	 */
	override val route: String = "$baseRoute/{url}"
	override val arguments: List<NamedNavArgument>
		get() = listOf(
			navArgument("url") {
				type = DestinationsStringNavType
			}
		)

	@Composable
	override fun DestinationScope<NavArgs>.Content() {
		PctyWebViewScreen(navArgs.url)
	}

	/**
	 * Delegates to the string overload so both ways of navigating build the same route.
	 */
	override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.url)

	/**
	 * The url goes through serializeValue before it is appended as the path segment that fills
	 * {url}.
	 */
	operator fun invoke(url: String): Direction = Direction(
		baseRoute + "/" + DestinationsStringNavType.serializeValue("url", url)
	)

	/**
	 * A missing url is not replaced with a default: both argsFrom overloads throw.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
		url = DestinationsStringNavType.safeGet(bundle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
    )

	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
		url = DestinationsStringNavType.get(savedStateHandle, "url") ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
    )

data class NavArgs(
	val url: String,
)
}
