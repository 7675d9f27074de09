/*
 * Opens a bottom-sheet filter screen that takes a boolean start value and a filter type, and
 * returns a PayrollTotalsFilterResult to whoever opened it. invoke encodes both values as path
 * segments in route order, and arguments tells the host how to parse them back. argsFrom rebuilds
 * the nested NavArgs and throws if either value is missing. Content destructures navArgs and wires
 * a back navigator typed to PayrollTotalsFilterResult, so the opening screen must listen for that
 * same result type.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.payrollimpl.presentation.PayrollTotalsFilterScreen
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterResult
import com.brivivio.zalratra.payrollimpl.presentation.navtype.payrollTotalsFilterTypeEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PayrollTotalsFilterScreenDestination : PayrollTypedDestination<PayrollTotalsFilterScreenDestination.NavArgs> {

    /**
     * Shown as a bottom sheet rather than a full screen, so the navigation host must support
     * bottom-sheet destinations.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Forwards the fields in the same order as the operator overload's parameters.
     */
    override fun invoke(navArgs: PayrollTotalsFilterScreenDestination.NavArgs) = this.invoke(
        navArgs.initialFilterValue,
        navArgs.filterType,
    )

    /**
     * Example: true and some filter type give "payroll_totals_filter_screen/<boolean>/<type>",
     * each segment as its nav type serializes it.
     */
    operator fun invoke(
        initialFilterValue: kotlin.Boolean,
        filterType: com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType,
    ): com.ramcosta.composedestinations.spec.Direction {
        return Direction(
            route = baseRoute +
                "/" + DestinationsBooleanNavType.serializeValue(value = initialFilterValue) +
                "/" + payrollTotalsFilterTypeEnumNavType.serializeValue(filterType)
        )
    }

    override val baseRoute = "payroll_totals_filter_screen"

    /**
     * Both placeholders are required path segments, in the same order invoke appends them.
     */
    override val route =
        "payroll_totals_filter_screen/{initialFilterValue}/{filterType}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialFilterValue") { type = DestinationsBooleanNavType },
            navArgument("filterType") { type = payrollTotalsFilterTypeEnumNavType },
        )

    @Composable
    override fun DestinationScope<PayrollTotalsFilterScreenDestination.NavArgs>.Content() {
        // Destructuring is positional, following NavArgs' constructor order; the two types differ,
        // so swapping the properties would stop this from compiling.
        val (initialFilterValue, filterType) = navArgs
        // The boolean only sets the starting checked state; the user's choice goes back through
        // backNavigator as a PayrollTotalsFilterResult.
        PayrollTotalsFilterScreen(
            backNavigator = resultBackNavigator<PayrollTotalsFilterResult>(),
            isChecked = initialFilterValue,
            filterType = filterType,
        )
    }

    /**
     * Either argument coming back null throws a RuntimeException naming it.
     */
    override fun argsFrom(bundle: Bundle?): PayrollTotalsFilterScreenDestination.NavArgs = PayrollTotalsFilterScreenDestination.NavArgs(
        initialFilterValue = DestinationsBooleanNavType.safeGet(bundle, "initialFilterValue") ?: throw RuntimeException("'initialFilterValue' argument is mandatory, but was not present!"),
        filterType = payrollTotalsFilterTypeEnumNavType.safeGet(bundle, "filterType") ?: throw RuntimeException("'filterType' argument is mandatory, but was not present!"),
    )

    /**
     * Same keys and mandatory checks as the Bundle path, read from saved state instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollTotalsFilterScreenDestination.NavArgs {
        return PayrollTotalsFilterScreenDestination.NavArgs(
            initialFilterValue = DestinationsBooleanNavType.get(savedStateHandle, "initialFilterValue") ?: throw RuntimeException("'initialFilterValue' argument is mandatory, but was not present!"),
            filterType = payrollTotalsFilterTypeEnumNavType.get(savedStateHandle, "filterType") ?: throw RuntimeException("'filterType' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Property order defines the destructuring order used in Content.
     */
    data class NavArgs(
        val initialFilterValue: kotlin.Boolean,
        val filterType: com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsFilterType,
    )
}
