/*
 * Declares a navigation destination whose route carries one RewardsTransactionsNavArgs value and
 * shows RewardsTransactionsScreen with it. Callers get a Direction from invoke, which serializes
 * the args into the route path. When the destination is shown, Content takes the parsed args and a
 * ScreenNavigator from the built dependencies. The two argsFrom overloads rebuild NavArgs from a
 * Bundle or a SavedStateHandle and throw if the value is absent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.rewardsTransactionsNavArgsNavType
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RewardsTransactionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RewardsTransactionsScreenDestination :
    RecognitionandrewardsTypedDestination<RewardsTransactionsScreenDestination.NavArgs> {

    data class NavArgs(
        val navArgs: RewardsTransactionsNavArgs,
    )

    /**
     * The {navArgs} placeholder must match the argument name declared below and the key read in
     * argsFrom; baseRoute is the prefix invoke joins the encoded value onto.
     */
    override val route: String = "rewards_transactions_screen/{navArgs}"
    override val baseRoute: String = "rewards_transactions_screen"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                // This one nav type both encodes the value in invoke and decodes it on the way
                // back, so the two must round-trip.
                type = rewardsTransactionsNavArgsNavType
            },
        )

    override operator fun invoke(navArgs: NavArgs): Direction {
        // Unwraps the holder and delegates, so both overloads produce the same route.
        return this(navArgs.navArgs)
    }

    operator fun invoke(
        navArgs: RewardsTransactionsNavArgs,
    ): Direction {
        // The result is baseRoute, a slash, then the serialized args, filling the {navArgs} slot
        // of route.
        return Direction("$baseRoute/${rewardsTransactionsNavArgsNavType.serializeValue(navArgs)}")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = this.navArgs.navArgs

        RewardsTransactionsScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            navArgs = navArgs,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null result, such as a missing key, ends in a RuntimeException instead of a NavArgs
        // with no value.
        return NavArgs(
            rewardsTransactionsNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            rewardsTransactionsNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }
}
