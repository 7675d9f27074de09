/*
 * Defines a typed destination for the one-time-password screen that carries one mandatory string,
 * the masked contact value, in its route. Callers build a Direction from the string or from a
 * NavArgs, and the value is serialized into the path segment. On arrival the value is read back
 * from a Bundle or SavedStateHandle and passed to SteppedUpAuthOtpScreen with two navigators.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp.SteppedUpAuthOtpScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SteppedUpAuthOtpScreenDestination : SecurityareaTypedDestination<SteppedUpAuthOtpScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.maskedContactValue)

    /**
     * DestinationsStringNavType serializes the value to fill the {maskedContactValue} placeholder,
     * so the result is baseRoute, a slash, then the serialized value.
     */
    operator fun invoke(maskedContactValue: String): Direction {
        return Direction(
            route = "$baseRoute/" +
                DestinationsStringNavType.serializeValue("maskedContactValue", maskedContactValue)
        )
    }

    override val baseRoute = "stepped_up_auth_otp_screen"

    override val route = "$baseRoute/{maskedContactValue}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("maskedContactValue") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The scope's destinationsNavigator becomes flowNavigator, and the navigator required from
        // the container becomes topDestinationNavigator.
        val dependencyContainer = buildDependencies()
        val (maskedContactValue) = navArgs
        SteppedUpAuthOtpScreen(
            flowNavigator = destinationsNavigator,
            topDestinationNavigator = dependencyContainer.require(),
            maskedContactValue = maskedContactValue
        )
    }

    /**
     * Both argsFrom overloads throw RuntimeException when the key is missing, because NavArgs has
     * no default for the masked value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            maskedContactValue = DestinationsStringNavType.safeGet(bundle, "maskedContactValue")
                ?: throw RuntimeException("'maskedContactValue' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            maskedContactValue = DestinationsStringNavType.get(savedStateHandle, "maskedContactValue")
                ?: throw RuntimeException("'maskedContactValue' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val maskedContactValue: String,
    )
}
