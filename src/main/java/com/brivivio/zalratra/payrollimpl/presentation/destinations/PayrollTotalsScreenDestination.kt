/*
 * Defines the navigation destination for the payroll totals screen. It has a route with four path
 * arguments, a builder that turns typed values into a navigable Direction, and two parsers that
 * rebuild PayrollTotalsNavArgs from a Bundle or a SavedStateHandle. The route template, the
 * arguments list, the builder and both parsers must use the same four names in the same order. The
 * builder fills the placeholders by position, and the parsers read them back by name. Content
 * renders PayrollTotalsScreen with a navigator taken from the scope's dependencies and a recipient
 * for results sent back by the filter destination.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollTotalsScreen
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterResult
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navtype.bigDecimalNavType
import com.brivivio.zalratra.payrollimpl.presentation.navtype.payrollTotalsTabEnumNavType
import com.brivivio.zalratra.payrollimpl.presentation.navtype.typeNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

import java.math.BigDecimal

object PayrollTotalsScreenDestination :
    PayrollTypedDestination<PayrollTotalsNavArgs> {

    override val baseRoute = "payroll_totals_screen"
    /**
     * Every argument is a required path segment. The placeholder names must equal the keys used in
     * arguments and in both argsFrom overloads.
     */
    override val route: String = "$baseRoute/{payrollId}/{type}/{selectedTab}/{netEarningsUsd}"

    /**
     * Pairs each placeholder with the NavType that parses its segment; the getter builds a new
     * list on every read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("payrollId") {
                type = DestinationsStringNavType
            },
            navArgument("type") {
                type = typeNavType
            },
            navArgument("selectedTab") {
                type = payrollTotalsTabEnumNavType
            },
            navArgument("netEarningsUsd") {
                type = bigDecimalNavType
            },
        )

    /**
     * Unpacks the args object into the positional overload, so both entry points build the same
     * route string.
     */
    override fun invoke(navArgs: PayrollTotalsNavArgs): Direction =
        this(
            payrollId = navArgs.payrollId,
            type = navArgs.type,
            selectedTab = navArgs.selectedTab,
            netEarningsUsd = navArgs.netEarningsUsd,
        )

    operator fun invoke(
        payrollId: String,
        type: PayrollTotalsNavArgs.Type,
        selectedTab: PayrollTotalsTab,
        netEarningsUsd: BigDecimal,
    ): Direction {
        // Segments are appended in the template's order. Each value goes through the same NavType
        // that later parses it, which keeps serializing and reading back consistent.
        return Direction(
          baseRoute +
              "/${DestinationsStringNavType.serializeValue("payrollId", payrollId)}" +
              "/${typeNavType.serializeValue(type)}" +
              "/${payrollTotalsTabEnumNavType.serializeValue(selectedTab)}" +
              "/${bigDecimalNavType.serializeValue(netEarningsUsd)}"
        )
    }

    @Composable
    override fun DestinationScope<PayrollTotalsNavArgs>.Content() {
        // Dependencies are built on each composition of Content, and require expects a
        // ScreenNavigator to be among them.
        val dependencies = buildDependencies()
        PayrollTotalsScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            filterResultRecipient = resultRecipient<
                PayrollTotalsFilterScreenDestination, PayrollTotalsFilterResult>()
        )
    }

    /**
     * A null from safeGet for any key becomes a RuntimeException naming that key, so callers never
     * receive partly filled args.
     */
    override fun argsFrom(bundle: Bundle?): PayrollTotalsNavArgs {
        return PayrollTotalsNavArgs(
            payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId")
                ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
            type = typeNavType.safeGet(bundle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            selectedTab = payrollTotalsTabEnumNavType.safeGet(bundle, "selectedTab")
                ?: throw RuntimeException("'selectedTab' argument is mandatory, but was not present!"),
            netEarningsUsd = bigDecimalNavType.safeGet(bundle, "netEarningsUsd")
                ?: throw RuntimeException("'netEarningsUsd' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same contract as the Bundle overload, reading the values from the saved state handle
     * instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollTotalsNavArgs {
        return PayrollTotalsNavArgs(
            payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId")
                ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
            type = typeNavType.get(savedStateHandle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            selectedTab = payrollTotalsTabEnumNavType.get(savedStateHandle, "selectedTab")
                ?: throw RuntimeException("'selectedTab' argument is mandatory, but was not present!"),
            netEarningsUsd = bigDecimalNavType.get(savedStateHandle, "netEarningsUsd")
                ?: throw RuntimeException("'netEarningsUsd' argument is mandatory, but was not present!"),
        )
    }
}
