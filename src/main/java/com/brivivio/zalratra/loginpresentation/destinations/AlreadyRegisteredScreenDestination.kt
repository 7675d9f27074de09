/*
 * Describes how the login graph reaches the already-registered screen. invoke turns nav args into
 * a route with companyId and username as path segments, argsFrom reads them back from a bundle or
 * saved state, and Content resolves the screen's callbacks from the dependencies supplied by the
 * nav host. The argument names in the route, in invoke, in argsFrom and in arguments must match,
 * or the values will not round-trip.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.loginpresentation.registration.AlreadyRegisteredScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Typed on AlreadyRegisteredNavArgs, so navArgs inside Content already has both strings decoded.
 */
object AlreadyRegisteredScreenDestination : LoginTypedDestination<AlreadyRegisteredNavArgs> {

    /**
     * Both arguments are path segments, so neither can be omitted.
     */
    override val route = "already_registered_screen/{companyId}/{username}"
    /**
     * invoke builds routes from this prefix, and it must equal the part of route before the first
     * placeholder.
     */
    override val baseRoute = "already_registered_screen"

    /**
     * Content renders inside the destination scope, which provides navArgs and the dependency
     * container.
     */
    @Composable
    override fun DestinationScope<AlreadyRegisteredNavArgs>.Content() {
        // Built on every composition of this destination, and used only to look up the three
        // callbacks below.
        val dependenciesContainer = buildDependencies()
        // Each callback is found by its parameter type, so the nav host must supply one dependency
        // of each type.
        AlreadyRegisteredScreen(
            navArgs = navArgs,
            popUpToLogin = dependenciesContainer.require(),
            navigateToLoginWithUserInfo = dependenciesContainer.require(),
            navigateToResetPassword = dependenciesContainer.require(),
        )
    }

    /**
     * Both values go through the string nav type's serializer. Plain values such as "ACME" and
     * "jdoe" give "already_registered_screen/ACME/jdoe".
     */
    override fun invoke(navArgs: AlreadyRegisteredNavArgs): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("companyId", navArgs.companyId)}" +
            "/${DestinationsStringNavType.serializeValue("username", navArgs.username)}"
    )

    /**
     * Used when the args arrive as a Bundle. A missing value throws rather than falling back to a
     * default.
     */
    override fun argsFrom(bundle: Bundle?): AlreadyRegisteredNavArgs {
        return AlreadyRegisteredNavArgs(
            companyId = DestinationsStringNavType.safeGet(bundle, "companyId") ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
            username = DestinationsStringNavType.safeGet(bundle, "username") ?: throw RuntimeException("'username' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Reads the same two keys from saved state, for example in a view model, with the same throw
     * on absence.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AlreadyRegisteredNavArgs {
        return AlreadyRegisteredNavArgs(
            companyId = DestinationsStringNavType.get(savedStateHandle, "companyId") ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
            username = DestinationsStringNavType.get(savedStateHandle, "username") ?: throw RuntimeException("'username' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Declares both arguments as strings, which matches the string serializer used by invoke and
     * argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("companyId") {
                // Must be the same nav type that serialized the value, or parsing the segment back
                // will not match.
                type = DestinationsStringNavType
            },
            navArgument("username") {
                // Same nav type as companyId, so both segments are encoded and decoded the same
                // way.
                type = DestinationsStringNavType
            },
        )
}
