/*
 * Describes the navigation destination for the OTP step-up screen, which carries one required
 * string argument in its route path. Callers build a Direction from a masked contact value. The
 * navigation host later rebuilds NavArgs from a Bundle or SavedStateHandle, and Content passes
 * that value, together with a navigator taken from the dependency container, to the screen.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp.SteppedUpAuthOtpScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for SteppedUpAuthOtpScreen
 */
object SteppedUpAuthOtpScreenDestination : SecurityareaTypedDestination<SteppedUpAuthOtpScreenDestination.NavArgs> {

    override val baseRoute: String = "stepped_up_auth_otp_screen"

    /**
     * The argument is a path segment with no default, so it has to be present for the route to be
     * complete.
     */
    override val route: String = "$baseRoute/{maskedContactValue}"

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.maskedContactValue)

    /**
     * Builds the concrete route by putting the serialized value in place of the placeholder: for a
     * value v, the direction is stepped_up_auth_otp_screen/ followed by the serialized form of v.
     */
    operator fun invoke(maskedContactValue: String): Direction = Direction("$baseRoute/${DestinationsStringNavType.serializeValue("maskedContactValue", maskedContactValue)}")

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("maskedContactValue") { type = DestinationsStringNavType }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = navArgs
        val maskedContactValue: @ParameterName(name = "maskedContactValue") String = navArgs.maskedContactValue
        // The navigator is looked up in the container built for this entry, so one must have been
        // provided there before the screen can be composed.
        SteppedUpAuthOtpScreen(
            destinationsNavigator = destinationsNavigator,
            router = dependenciesContainerBuilder
                .require<BasicNavigator>(false),
            maskedContactValue = maskedContactValue
        )
    }

    /**
     * Both argsFrom variants treat a missing value as fatal, because NavArgs has no default for
     * it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        maskedContactValue = DestinationsStringNavType.safeGet(bundle, "maskedContactValue")
            ?: throw RuntimeException("'maskedContactValue' argument is mandatory, but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val maskedContactValue = DestinationsStringNavType.get(savedStateHandle,"maskedContactValue") ?: throw RuntimeException("'maskedContactValue' argument is mandatory, but was not present!")
        return NavArgs(
            maskedContactValue
        )
    }

    data class NavArgs(
        val maskedContactValue: String
    )
}
