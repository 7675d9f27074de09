/*
 * Declares a full-screen-dialog navigation destination whose route carries one
 * DirectDepositNavArgs value. Building a Direction serializes that value into the {navArgs} route
 * segment through directDepositNavArgsNavType, and both argsFrom overloads read it back through
 * the same nav type. The value arrives wrapped in NavArgs, and Content unwraps it for
 * ObdaviaDirectDepositScreen together with a Boolean result navigator. Encoding and decoding must
 * stay paired on the one nav type, or the screen cannot rebuild its arguments.
 */
package com.brivivio.zalratra.obdavia.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.obdavia.ObdaviaDirectDepositScreen
import com.brivivio.zalratra.obdavia.navtype.directDepositNavArgsNavType
import com.brivivio.zalratra.corepresentation.navigation.FullScreenDialogStyle
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object ObdaviaDirectDepositScreenDestination : ObdaviaTypedDestination<ObdaviaDirectDepositScreenDestination.NavArgs> {

    data class NavArgs(
        val navArgs: DirectDepositNavArgs,
    )

    override val baseRoute: String = "obdavia_direct_deposit_screen"

    /**
     * The "{navArgs}" placeholder must match the name declared in arguments and the keys read in
     * both argsFrom overloads, or lookup returns null.
     */
    override val route: String = "$baseRoute/{navArgs}"

    override val style: DestinationStyle = FullScreenDialogStyle

    // Unwraps the wrapper so the overload taking DirectDepositNavArgs builds the direction
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * Navigating by this overload skips the wrapper entirely; the value travels as its serialized
     * text inside the route string.
     */
    operator fun invoke(navArgs: DirectDepositNavArgs): Direction {
        return Direction(
            route = "$baseRoute/${directDepositNavArgsNavType.serializeValue(navArgs)}"
        )
    }

    /**
     * The getter builds a fresh list on each access and registers the custom nav type, so the
     * navigation library decodes the segment with it.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("navArgs") {
            type = directDepositNavArgsNavType
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The Boolean result navigator lets the screen send a value back to the destination it was
        // opened from when it pops.
        ObdaviaDirectDepositScreen(
            navArgs = navArgs.navArgs,
            resultNavigator = resultBackNavigator<Boolean>()
        )
    }

    /**
     * Missing arguments fail fast with a RuntimeException instead of a default value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = directDepositNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * Same contract as the Bundle overload, for callers that hold a SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = directDepositNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}
