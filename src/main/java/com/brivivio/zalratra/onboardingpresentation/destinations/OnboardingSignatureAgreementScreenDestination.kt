/*
 * Declares the navigation destination for the signature agreement screen, which carries one
 * mandatory string argument named "agreement". Callers build a Direction through invoke, which
 * serializes the string into the path segment after baseRoute. On arrival, argsFrom rebuilds
 * NavArgs from a Bundle or a SavedStateHandle, and Content passes the value to the screen along
 * with a navigator taken from the dependency container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.signature.OnboardingSignatureAgreementScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingSignatureAgreementScreenDestination : OnboardingTypedDestination<OnboardingSignatureAgreementScreenDestination.NavArgs> {
    /**
     * The {agreement} placeholder must match the argument name used in arguments and in both
     * argsFrom lookups.
     */
    override val route: String = "onboarding_signature_agreement_screen/{agreement}"

    override val baseRoute: String = "onboarding_signature_agreement_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("agreement") {
            type = DestinationsStringNavType
        })

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.agreement)

    /**
     * For example, an agreement value of "terms" gives a route of baseRoute, a slash, then
     * whatever DestinationsStringNavType serializes "terms" to.
     */
    operator fun invoke(agreement: String): Direction = Direction(
        route = baseRoute + "/" + "${DestinationsStringNavType.serializeValue("agreement", agreement)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // This destructures the single field of NavArgs.
        val (agreement) = navArgs
        OnboardingSignatureAgreementScreen(
            dependencyContainer.require<OnboardingScreenNavigator>(),
            agreement,
        )
    }

    // region NavArgs
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        agreement = DestinationsStringNavType.safeGet(bundle, "agreement") ?: throw RuntimeException("'agreement' argument is mandatory, but was not present!"),
    )

    /**
     * This mirrors the Bundle overload. A missing key throws instead of falling back to a default,
     * so every Direction must carry the argument.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        agreement = DestinationsStringNavType.get(savedStateHandle, "agreement") ?: throw RuntimeException("'agreement' argument is mandatory, but was not present!"),
    )
    // endregion

    data class NavArgs(
        val agreement: String,
    )
}
