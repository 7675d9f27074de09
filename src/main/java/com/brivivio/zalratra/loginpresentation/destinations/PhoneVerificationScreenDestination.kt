/*
 * Builds the navigation route for the phone verification screen and turns it back into typed
 * arguments. invoke writes the display number and the verification id as two path segments after
 * the base route. The library matches those segments against the placeholders in route and the
 * types in arguments. argsFrom then rebuilds NavArgs from a Bundle or a SavedStateHandle, and
 * Content destructures those args and renders PhoneVerificationScreen with callbacks taken from
 * the dependency container. The placeholder names, the navArgument names and the keys read in
 * argsFrom must all be the same strings.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.loginpresentation.registration.PhoneVerificationScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PhoneVerificationScreenDestination : LoginTypedDestination<PhoneVerificationScreenDestination.NavArgs> {

    override val baseRoute = "phone_verification_screen"

    /**
     * The segment order here must match the order in which invoke appends the values, or a built
     * Direction would put each value into the other placeholder.
     */
    override val route = "$baseRoute/{displayNumber}/{verificationId}"

    override fun invoke(navArgs: NavArgs): Direction =
        invoke(displayNumber = navArgs.displayNumber, verificationId = navArgs.verificationId)

    operator fun invoke(displayNumber: String, verificationId: Int): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("displayNumber", displayNumber)}" +
                "/${DestinationsIntNavType.serializeValue(verificationId)}",
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("displayNumber") {
                type = DestinationsStringNavType
            },
            navArgument("verificationId") {
                type = DestinationsIntNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // Destructuring follows the order of the NavArgs constructor, so component1 is
        // displayNumber and component2 is verificationId.
        val (displayNumber, verificationId) = navArgs
        PhoneVerificationScreen(
            displayNumber = displayNumber,
            verificationId = verificationId,
            navigateToIdentity = dependenciesContainerBuilder.require(),
            popUpToLogin =
            dependenciesContainerBuilder.require(),
            navigateUp =
            dependenciesContainerBuilder.require(),
        )
    }

    /**
     * The bundle may be null. A missing key gives null, which is turned into a RuntimeException
     * because neither argument has a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            displayNumber = DestinationsStringNavType.safeGet(bundle, "displayNumber")
                ?: throw RuntimeException(
                    "'displayNumber' argument is mandatory, but was not present!",
                ),
            verificationId = DestinationsIntNavType.safeGet(bundle, "verificationId")
                ?: throw RuntimeException(
                    "'verificationId' argument is mandatory, but was not present!",
                ),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {

        return NavArgs(
            displayNumber =
            DestinationsStringNavType.get(savedStateHandle, "displayNumber")
                ?: throw RuntimeException(
                    "'displayNumber' argument is mandatory, but was not present!",
                ),
            verificationId =
            DestinationsIntNavType.get(savedStateHandle, "verificationId")
                ?: throw RuntimeException(
                    "'verificationId' argument is mandatory, but was not present!",
                ),
        )
    }

    /**
     * Both fields are required and have no defaults, so reordering them would change what the
     * destructuring in Content binds.
     */
    data class NavArgs(
        val displayNumber: String,
        val verificationId: Int,
    )
}
