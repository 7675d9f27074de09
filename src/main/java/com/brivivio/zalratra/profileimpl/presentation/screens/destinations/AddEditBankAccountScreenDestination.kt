/*
 * Declares the add/edit bank account destination, which carries one mandatory DirectDepositNavArgs
 * argument. Callers build a Direction by serializing that argument into a path segment. On arrival
 * the argument is read back through the same nav type, from a Bundle or a SavedStateHandle, and
 * passed with the navigator to AddEditBankAccountScreen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit.AddEditBankAccountScreen
import com.brivivio.zalratra.profileimpl.presentation.screens.navtype.directDepositNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AddEditBankAccountScreenDestination : ProfileTypedDestination<AddEditBankAccountScreenDestination.NavArgs> {

    override val baseRoute = "add_edit_bank_account_screen"

    /**
     * The {deeplinkParams} placeholder must match the argument name in arguments and the keys read
     * in argsFrom, or the value won't be found.
     */
    override val route = "$baseRoute/{deeplinkParams}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("deeplinkParams") { type = directDepositNavArgsNavType }
        )

    data class NavArgs(
        val deeplinkParams: DirectDepositNavArgs
    )

    operator fun invoke(
        deeplinkParams: DirectDepositNavArgs
    ): Direction {
        // The leading slash separates the serialized value from the base route, giving the same
        // shape as route: add_edit_bank_account_screen, a slash, then the serialized value.
        val args = "/${directDepositNavArgsNavType.serializeValue(deeplinkParams)}"
        return Direction(baseRoute + args)
    }

    override operator fun invoke(
        navArgs: NavArgs
    ): Direction {
        // Delegating means both entry points serialize the argument the same way.
        return invoke(navArgs.deeplinkParams)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val destinationDependenciesContainer = buildDependencies()
        val args = navArgs
        AddEditBankAccountScreen(
            navigator = destinationDependenciesContainer.require(),
            deeplinkParams = args.deeplinkParams,
        )
    }

    /**
     * A missing or null argument throws instead of producing NavArgs, so the screen can't open
     * without deeplinkParams.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = directDepositNavArgsNavType.safeGet(bundle, "deeplinkParams")?.let {
        NavArgs(
            deeplinkParams = it
        )
    } ?: throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")

    /**
     * Applies the same mandatory rule as the Bundle variant, reading through the nav type's
     * SavedStateHandle accessor.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = directDepositNavArgsNavType.get(savedStateHandle, "deeplinkParams")?.let {
        NavArgs(
            deeplinkParams = it
        )
    } ?: throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")
}
