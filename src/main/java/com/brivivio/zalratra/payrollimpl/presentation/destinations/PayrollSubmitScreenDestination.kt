/*
 * Maps the payroll submit screen's six arguments to and from one slash-separated navigation route,
 * and shows the submit screen. Callers build a Direction with invoke, which serializes each value
 * in the order that the route template lists its placeholders. The navigation host matches that
 * route against `route` and parses each segment with the type given in `arguments`. argsFrom then
 * rebuilds PayrollSubmitNavArgs from a Bundle or a SavedStateHandle. The segment order in invoke,
 * the placeholder order in route, and the names in arguments and argsFrom must all agree, or
 * values land in the wrong argument or fail to parse.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollSubmitScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navtype.bigDecimalNavType
import com.brivivio.zalratra.payrollimpl.presentation.navtype.localDateNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PayrollSubmitScreenDestination : PayrollTypedDestination<PayrollSubmitNavArgs> {

    /**
     * Unpacks the args object in the parameter order the operator overload expects, so both entry
     * points build the same route.
     */
    override fun invoke(navArgs: PayrollSubmitNavArgs) = this.invoke(
        navArgs.payrollId,
        navArgs.date,
        navArgs.batches,
        navArgs.cashRequirementsAmountUsd,
        navArgs.employees,
        navArgs.checks,
    )

    /**
     * Example: payrollId "p1", batches 2, employees 10 and checks 3 give
     * "payroll_submit_screen/p1/<date>/2/<amount>/10/3". The date and amount segments are whatever
     * localDateNavType and bigDecimalNavType produce.
     */
    operator fun invoke(
        payrollId: kotlin.String,
        date: kotlinx.datetime.LocalDate,
        batches: kotlin.Int,
        cashRequirementsAmountUsd: java.math.BigDecimal,
        employees: kotlin.Int,
        checks: kotlin.Int,
    ): com.ramcosta.composedestinations.spec.Direction {
        // Only the string segment passes its argument name to its serializer; the other types take
        // the value alone.
        return Direction(
            route = baseRoute +
                "/" + DestinationsStringNavType.serializeValue("payrollId", value = payrollId) +
                "/" + localDateNavType.serializeValue(date) +
                "/" + DestinationsIntNavType.serializeValue(value = batches) +
                "/" + bigDecimalNavType.serializeValue(cashRequirementsAmountUsd) +
                "/" + DestinationsIntNavType.serializeValue(value = employees) +
                "/" + DestinationsIntNavType.serializeValue(value = checks)
        )
    }

    /**
     * The prefix invoke builds on; it must equal the first segment of route, or built routes won't
     * match.
     */
    override val baseRoute = "payroll_submit_screen"

    /**
     * All six are required path placeholders, so a route missing any segment cannot match this
     * destination.
     */
    override val route =
        "payroll_submit_screen/{payrollId}/{date}/{batches}/{cashRequirementsAmountUsd}/{employees}/{checks}"

    /**
     * Built anew on each read; each type here decides how its segment is parsed back, e.g.
     * batches, employees and checks as Int.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("payrollId") { type = DestinationsStringNavType },
            navArgument("date") { type = localDateNavType },
            navArgument("batches") { type = DestinationsIntNavType },
            navArgument("cashRequirementsAmountUsd") { type = bigDecimalNavType },
            navArgument("employees") { type = DestinationsIntNavType },
            navArgument("checks") { type = DestinationsIntNavType },
        )

    @Composable
    override fun DestinationScope<PayrollSubmitNavArgs>.Content() {
        // Content passes only the navigator to the screen; none of the six nav arguments are
        // handed over here.
        val dependenciesContainer = buildDependencies()
        PayrollSubmitScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
        )
    }

    /**
     * A null result for any argument throws a RuntimeException naming that argument; fields are
     * read in declaration order, so the first missing one is reported.
     */
    override fun argsFrom(bundle: Bundle?): PayrollSubmitNavArgs = PayrollSubmitNavArgs(
        payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId") ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
        date = localDateNavType.safeGet(bundle, "date") ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        batches = DestinationsIntNavType.safeGet(bundle, "batches") ?: throw RuntimeException("'batches' argument is mandatory, but was not present!"),
        cashRequirementsAmountUsd = bigDecimalNavType.safeGet(bundle, "cashRequirementsAmountUsd") ?: throw RuntimeException("'cashRequirementsAmountUsd' argument is mandatory, but was not present!"),
        employees = DestinationsIntNavType.safeGet(bundle, "employees") ?: throw RuntimeException("'employees' argument is mandatory, but was not present!"),
        checks = DestinationsIntNavType.safeGet(bundle, "checks") ?: throw RuntimeException("'checks' argument is mandatory, but was not present!"),
    )

    /**
     * Mirrors the Bundle path key for key, with the same mandatory checks, so both sources yield
     * equal args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollSubmitNavArgs {
        return PayrollSubmitNavArgs(
            payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId") ?: throw RuntimeException("'payrollId' argument is mandatory, but was not present!"),
            date = localDateNavType.get(savedStateHandle, "date") ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
            batches = DestinationsIntNavType.get(savedStateHandle, "batches") ?: throw RuntimeException("'batches' argument is mandatory, but was not present!"),
            cashRequirementsAmountUsd = bigDecimalNavType.get(savedStateHandle, "cashRequirementsAmountUsd") ?: throw RuntimeException("'cashRequirementsAmountUsd' argument is mandatory, but was not present!"),
            employees = DestinationsIntNavType.get(savedStateHandle, "employees") ?: throw RuntimeException("'employees' argument is mandatory, but was not present!"),
            checks = DestinationsIntNavType.get(savedStateHandle, "checks") ?: throw RuntimeException("'checks' argument is mandatory, but was not present!"),
        )
    }
}
