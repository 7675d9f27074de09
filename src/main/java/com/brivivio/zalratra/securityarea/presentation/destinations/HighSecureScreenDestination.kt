/*
 * Describes the high-security screen's route, which carries one optional boolean query argument.
 * Callers build a Direction with invoke, which serialises the flag into the query string. On
 * arrival, argsFrom reads the flag back from a Bundle or SavedStateHandle into NavArgs. Content
 * then passes the flag to HighSecureScreen, along with a BasicNavigator taken from the dependency
 * container and a recipient for BiometricScreenDestination results. The route placeholder, the
 * argument name and the NavArgs field must all use the same key.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.highsecure.HighSecureScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

public object HighSecureScreenDestination :
    SecurityareaTypedDestination<HighSecureScreenDestination.NavArgs> {

    override val baseRoute: String = "high_secure_screen"

    override val route: String = "high_secure_screen" +
            "?navigateBackOnAuthSuccess={navigateBackOnAuthSuccess}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("navigateBackOnAuthSuccess") {
            type = DestinationsBooleanNavType
            // Defaulting to false means a route opened without the query parameter still carries a
            // value, so argsFrom finds the key instead of throwing.
            defaultValue = false
        })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navigateBackOnAuthSuccess = this.navArgs.navigateBackOnAuthSuccess
        val destinationsNavigator = this.destinationsNavigator
        val navigator = dependenciesContainerBuilder.require<BasicNavigator>()
        // Receives what BiometricScreenDestination sends back through its resultBackNavigator, so
        // the screen can react to the biometric prompt outcome.
        val recipient =
            resultRecipient<BiometricScreenDestination, BiometricsPromptResult>()
        HighSecureScreen(
            destinationsNavigator = destinationsNavigator,
            navigator = navigator,
            biometricPromptResultRecipient = recipient,
            navigateBackOnAuthSuccess = navigateBackOnAuthSuccess,
        )
    }

    /**
     * For example, invoke(true) appends "?navigateBackOnAuthSuccess=" followed by the nav type's
     * serialised true to the base route. With no argument the flag is false.
     */
    public operator fun invoke(navigateBackOnAuthSuccess: Boolean = false): Direction {
        return Direction(
            route = baseRoute +
            "?navigateBackOnAuthSuccess=${DestinationsBooleanNavType.serializeValue(navigateBackOnAuthSuccess)}")
    }

    override operator fun invoke(navArgs: NavArgs): Direction {
        return this.invoke(navArgs.navigateBackOnAuthSuccess)
    }

    /**
     * A missing value throws rather than falling back to false. The declared default is what
     * normally keeps the key present.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        navigateBackOnAuthSuccess =
                DestinationsBooleanNavType.safeGet(bundle, "navigateBackOnAuthSuccess")
                    ?: throw RuntimeException("'navigateBackOnAuthSuccess' argument is not mandatory and not nullable but was not present!"))

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        navigateBackOnAuthSuccess =
                DestinationsBooleanNavType.get(savedStateHandle, "navigateBackOnAuthSuccess")
                    ?: throw RuntimeException("'navigateBackOnAuthSuccess' argument is not mandatory and not nullable but was not present!"))

    public data class NavArgs(
        public val navigateBackOnAuthSuccess: Boolean = false,
    )
}
