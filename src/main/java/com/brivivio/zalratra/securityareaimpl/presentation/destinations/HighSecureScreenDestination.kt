/*
 * Defines the high-secure screen's route, which carries one optional boolean,
 * navigateBackOnAuthSuccess, as a query parameter that defaults to false. The invoke overloads
 * build the concrete route string, and the arguments list registers the type and default with
 * navigation. The argsFrom overloads read the value back from a Bundle or SavedStateHandle.
 * Content builds dependencies, extracts the flag, wires in a recipient for results from
 * BiometricScreenDestination, and passes the flag to the screen as its view model parameter.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object HighSecureScreenDestination : SecurityareaTypedDestination<HighSecureScreenDestination.NavArgs> {

    /**
     * Unpacks NavArgs, so both invoke overloads produce the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navigateBackOnAuthSuccess)

    operator fun invoke(
        navigateBackOnAuthSuccess: Boolean = false,
    ): Direction {
        // Example: invoke(true) yields high_secure_screen?navigateBackOnAuthSuccess= followed by
        // true in the form DestinationsBooleanNavType serializes it.
        return Direction(
            baseRoute + "?navigateBackOnAuthSuccess=" +
                DestinationsBooleanNavType.serializeValue(navigateBackOnAuthSuccess)
        )
    }

    override val baseRoute = "high_secure_screen"

    /**
     * The placeholder name must match the navArgument name below and the keys read in argsFrom, or
     * the value will not be found.
     */
    override val route = "$baseRoute?navigateBackOnAuthSuccess={navigateBackOnAuthSuccess}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navigateBackOnAuthSuccess") {
                type = DestinationsBooleanNavType
                // Lets navigation supply false when the query parameter is absent from the route.
                defaultValue = false
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (navigateBackOnAuthSuccess) = navArgs
        val navigator = destinationsNavigator
        val locator = dependenciesContainer.require<BasicNavigator>()
        // Its type parameters tie this recipient to results sent by the biometric screen's
        // back-navigator of the same BiometricsPromptResult type.
        val biometricResultRecipient = resultRecipient<BiometricScreenDestination, BiometricsPromptResult>()
        HighSecureScreen(
            navigator,
            locator,
            biometricResultRecipient,
            viewModelParameter = navigateBackOnAuthSuccess,
        )
    }

    /**
     * A null from safeGet ends in a RuntimeException rather than falling back to the NavArgs
     * default of false.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navigateBackOnAuthSuccess = DestinationsBooleanNavType.safeGet(bundle, "navigateBackOnAuthSuccess")
                ?: throw RuntimeException("'navigateBackOnAuthSuccess' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Applies the same null rule as the Bundle overload, reading from a SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navigateBackOnAuthSuccess = DestinationsBooleanNavType.get(savedStateHandle, "navigateBackOnAuthSuccess")
                ?: throw RuntimeException("'navigateBackOnAuthSuccess' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * This default mirrors the navArgument default, so invoke() and NavArgs() both give false when
     * the flag is not given.
     */
    data class NavArgs(
        val navigateBackOnAuthSuccess: Boolean = false,
    )
}
