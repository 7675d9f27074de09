/*
 * Describes the security settings screen destination: its route with one optional query argument,
 * how that argument is read back from a Bundle or SavedStateHandle, how a Direction is built, and
 * what the destination shows. Both argsFrom overloads and the Direction builder go through
 * securitySettingsNavArgsNavType, so the string written into a route and the value read back from
 * it share one format. Content takes the decoded args from the scope and passes them to
 * SecuritySettingsScreen together with a navigator taken from the destination's dependency
 * container.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritySettingsScreen
import com.brivivio.zalratra.securitysettingsimpl.presentation.navtype.securitySettingsNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

object SecuritySettingsScreenDestination : DestinationSpec<SecuritySettingsScreenDestination.NavArgs> {

    data class NavArgs(
        val navArgs: SecuritySettingsNavArgs?
    )

    override val baseRoute = "security_settings_screen"

    /**
     * The argument sits in a query parameter, so the route also matches when it is absent, and the
     * nullable argument declared below lets navArgs be null then.
     */
    override val route = "$baseRoute?navArgs={navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "navArgs") { type = securitySettingsNavArgsNavType; nullable = true }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = securitySettingsNavArgsNavType.safeGet(bundle, "navArgs")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = securitySettingsNavArgsNavType.get(savedStateHandle, "navArgs")
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    operator fun invoke(
        navArgs: SecuritySettingsNavArgs?
    ): Direction {
        // Null args still produce a navArgs query value, the marker string from serializeValue,
        // rather than leaving the parameter out.
        return Direction(
            "$baseRoute?navArgs=${securitySettingsNavArgsNavType.serializeValue(navArgs)}"
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        SecuritySettingsScreen(
            navArgs = navArgs.navArgs,
            navigator = dependenciesContainer.require<ScreenNavigator>()
        )
    }
}
