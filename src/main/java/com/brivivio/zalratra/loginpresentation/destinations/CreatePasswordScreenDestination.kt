/*
 * Describes how the login graph reaches the create-password screen, using an integer verification
 * ID and a CompanyInfo object as the two path segments. The CompanyInfo is turned into a segment
 * by companyInfoNavType and parsed back by the same nav type. Routes come from either invoke
 * overload, args are read back by argsFrom, and Content resolves the two navigation callbacks from
 * the nav host's dependencies.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CreatePasswordScreenNavArgs
import com.brivivio.zalratra.loginpresentation.navtype.companyInfoNavType
import com.brivivio.zalratra.loginpresentation.registration.CreatePasswordScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Typed on CreatePasswordScreenNavArgs, whose data field carries the CompanyInfo.
 */
object CreatePasswordScreenDestination : LoginTypedDestination<CreatePasswordScreenNavArgs> {

    /**
     * Both arguments are path segments, so neither can be omitted.
     */
    override val route = "create_password_screen/{codeVerificationId}/{data}"
    /**
     * This prefix is shared by both invoke overloads and must match the start of route.
     */
    override val baseRoute = "create_password_screen"

    /**
     * Renders the screen with its decoded nav args and the two callbacks.
     */
    @Composable
    override fun DestinationScope<CreatePasswordScreenNavArgs>.Content() {
        // This container is where the two callbacks below are looked up, each by its own type.
        val dependenciesContainer = buildDependencies()
        // Each callback is resolved by its parameter type, so the nav host must provide one
        // dependency per type.
        CreatePasswordScreen(
            navArgs = navArgs,
            popUpToLogin = dependenciesContainer.require(),
            navigateToLoginWithMessage = dependenciesContainer.require(),
        )
    }

    /**
     * Lets callers navigate without building the nav args first. With codeVerificationId 42, the
     * route is "create_password_screen/42/" followed by the serialized company info.
     */
    operator fun invoke(
        codeVerificationId: Int,
        identityResponse: CompanyInfo,
    ): Direction = Direction(
        "$baseRoute/${DestinationsIntNavType.serializeValue(codeVerificationId)}" +
            "/${companyInfoNavType.serializeValue(identityResponse)}"
    )

    /**
     * Delegates to the overload above, so both ways of navigating produce the same route.
     */
    override fun invoke(navArgs: CreatePasswordScreenNavArgs): Direction = invoke(
        navArgs.codeVerificationId,
        navArgs.data,
    )

    /**
     * A missing ID or company info throws. The ID is nullable while it is being read, so zero is
     * still a valid value.
     */
    override fun argsFrom(bundle: Bundle?): CreatePasswordScreenNavArgs {
        return CreatePasswordScreenNavArgs(
            codeVerificationId = DestinationsIntNavType.safeGet(bundle, "codeVerificationId") ?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!"),
            data = companyInfoNavType.safeGet(bundle, "data") ?: throw RuntimeException("'data' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The saved-state path decodes the same keys with the same nav types as the bundle path.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CreatePasswordScreenNavArgs {
        return CreatePasswordScreenNavArgs(
            codeVerificationId = DestinationsIntNavType.get(savedStateHandle, "codeVerificationId") ?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!"),
            data = companyInfoNavType.get(savedStateHandle, "data") ?: throw RuntimeException("'data' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The types declared here must be the same ones used by invoke and argsFrom, or decoding will
     * not match encoding.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("codeVerificationId") {
                // The ID is an integer argument, so the segment must parse as an Int.
                type = DestinationsIntNavType
            },
            navArgument("data") {
                // The same companyInfoNavType that serialized data in invoke decodes it here.
                type = companyInfoNavType
            },
        )
}
