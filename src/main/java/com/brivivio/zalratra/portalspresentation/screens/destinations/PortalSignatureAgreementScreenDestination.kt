/*
 * Defines a navigation destination that carries one mandatory string argument, agreement, and
 * shows PortalSignatureAgreementScreen with it. Callers build a Direction through invoke, which
 * fills the route's {agreement} placeholder. The library reads the value back through the
 * arguments list and the two argsFrom overloads, and both overloads throw a RuntimeException when
 * the value is absent. Content builds the dependency container, takes the ScreenNavigator from it
 * and passes it with the argument to the screen.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.signature.PortalSignatureAgreementScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PortalSignatureAgreementScreenDestination : PortalsTypedDestination<PortalSignatureAgreementScreenDestination.NavArgs> {
    override val route: String = "portal_signature_agreement_screen/{agreement}"

    override val baseRoute: String = "portal_signature_agreement_screen"

    /**
     * Reads the value from a Bundle, such as a back stack entry's arguments; a missing key throws
     * instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val agreementArg = DestinationsStringNavType.safeGet(bundle, "agreement")
            ?: throw RuntimeException("'agreement' argument is mandatory, but was not present!")

        return NavArgs(
            agreement = agreementArg,
        )
    }

    /**
     * Applies the same rule as the Bundle overload, but reads from a ViewModel's SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val agreementArg = DestinationsStringNavType.get(savedStateHandle, "agreement")
            ?: throw RuntimeException("'agreement' argument is mandatory, but was not present!")

        return NavArgs(
            agreement = agreementArg,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("agreement") {
                type = DestinationsStringNavType
            }
        )

    data class NavArgs(
        val agreement: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (agreement) = navArgs
        PortalSignatureAgreementScreen(
            dependenciesContainer.require<ScreenNavigator>(),
            agreement
        )
    }

    /**
     * For example, invoke("abc") yields the route portal_signature_agreement_screen/abc, which
     * matches the {agreement} template.
     */
    operator fun invoke(
        agreement: String,
    ): Direction = Direction(
        route = baseRoute + "/" + DestinationsStringNavType.serializeValue("agreement", agreement)
    )

    override operator fun invoke(
        navArgs: NavArgs,
    ): Direction = invoke(navArgs.agreement)
}
