/*
 * Defines a bottom-sheet destination that carries one TaxProviderScreenNavArgs value inside its
 * route. Callers build a Direction with invoke, which serializes the value into the route segment
 * after the base route. The destination reads that value back through the nav type declared in
 * arguments, and argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle. Content then
 * passes those args, together with a ScreenNavigator from the scope's dependencies, to the screen.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.TaxProviderScreen
import com.brivivio.zalratra.portalspresentation.screens.navtype.taxProviderScreenNavArgsNavType
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object TaxProviderScreenDestination : PortalsTypedDestination<TaxProviderScreenDestination.NavArgs> {

    data class NavArgs(
        val navArgs: TaxProviderScreenNavArgs,
    )

    override val baseRoute = "tax_provider_screen"

    /**
     * The {navArgs} placeholder must match the argument name declared below and the key read in
     * both argsFrom overloads.
     */
    override val route = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = taxProviderScreenNavArgsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val defaultArgs = navArgs
        TaxProviderScreen(
            navArgs = defaultArgs.navArgs,
            navigator = dependencyContainer.require<ScreenNavigator>()
        )
    }

    /**
     * Throws instead of returning a default, so a missing or undecodable argument fails at once.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val args = taxProviderScreenNavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val args = taxProviderScreenNavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    /**
     * Unwraps the holder so that both invoke overloads produce the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * The serialized value becomes the path segment that replaces {navArgs} in the route.
     */
    operator fun invoke(navArgs: TaxProviderScreenNavArgs): Direction =
        Direction(baseRoute + "/" + taxProviderScreenNavArgsNavType.serializeValue(navArgs))
}
