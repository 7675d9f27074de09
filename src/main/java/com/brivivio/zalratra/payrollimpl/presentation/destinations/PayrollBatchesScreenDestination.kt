/*
 * Describes the navigation destination that lists a payroll's batches. It covers the route
 * pattern, building a Direction from typed values, argument parsing, and rebuilding
 * PayrollBatchesNavArgs from a Bundle or SavedStateHandle. Two of the five arguments, date and
 * cashRequirementsAmountUsd, go through localDateNavType and bigDecimalNavType instead of library
 * primitives. For each key, the same type must be used in invoke, arguments and argsFrom. Content
 * wires the screen to both ends of a result flow: it receives the String that
 * PayrollBatchDetailScreenDestination sends back, and it can itself send a Boolean back to its own
 * caller.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchesScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchesNavArgs
import com.brivivio.zalratra.payrollimpl.presentation.navtype.bigDecimalNavType
import com.brivivio.zalratra.payrollimpl.presentation.navtype.localDateNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

import java.math.BigDecimal

import kotlinx.datetime.LocalDate

object PayrollBatchesScreenDestination : PayrollTypedDestination<PayrollBatchesNavArgs> {

    /**
     * Prefix of route and of every Direction built in invoke.
     */
    override val baseRoute: String = "payroll_batches_screen"

    /**
     * Five required path segments in a fixed order; the placeholder names double as the keys in
     * arguments and in both argsFrom methods.
     */
    override val route: String = "$baseRoute/{payrollId}/{date}/{cashRequirementsAmountUsd}/{employees}/{checks}"

    /**
     * Forwards the holder's fields by position. Because employees and checks are both Int,
     * swapping them here would still compile, but each count would land in the other's segment.
     */
    override operator fun invoke(navArgs: PayrollBatchesNavArgs): Direction =
        invoke(navArgs.payrollId, navArgs.date, navArgs.cashRequirementsAmountUsd, navArgs.employees, navArgs.checks)

    operator fun invoke(
        payrollId: String,
        date: LocalDate,
        cashRequirementsAmountUsd: BigDecimal,
        employees: Int,
        checks: Int,
    ): Direction {
        // The order of appended segments must match route. For payrollId p1, employees 12 and
        // checks 3, the path is payroll_batches_screen, then p1, then the date and amount as
        // written by their nav types, then 12 and 3, each joined by a slash.
        return Direction(
            baseRoute +
                "/${DestinationsStringNavType.serializeValue("payrollId", payrollId)}" +
                "/${localDateNavType.serializeValue(date)}" +
                "/${bigDecimalNavType.serializeValue(cashRequirementsAmountUsd)}" +
                "/${DestinationsIntNavType.serializeValue(employees)}" +
                "/${DestinationsIntNavType.serializeValue(checks)}"
        )
    }

    /**
     * Registers localDateNavType and bigDecimalNavType for date and amount, so the graph parses
     * those segments with the same objects that serialized them in invoke.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("payrollId") {
                type = DestinationsStringNavType
            },
            navArgument("date") {
                type = localDateNavType
            },
            navArgument("cashRequirementsAmountUsd") {
                type = bigDecimalNavType
            },
            navArgument("employees") {
                type = DestinationsIntNavType
            },
            navArgument("checks") {
                type = DestinationsIntNavType
            },
        )

    @Composable
    override fun DestinationScope<PayrollBatchesNavArgs>.Content() {
        // navArgs are not read here; PayrollBatchesScreen receives only the navigator and the two
        // result handles.
        val destinationDependencies = buildDependencies()

        val navigator = destinationDependencies.require<ScreenNavigator>()
        // Cast once and reused for both result handles; it throws ClassCastException if the scope
        // is of another kind.
        val scopeWithNoDependencies = this as DestinationScopeWithNoDependencies<PayrollBatchesNavArgs>
        // Receives the String that PayrollBatchDetailScreenDestination sends through its
        // resultBackNavigator of String; the result type here matches the type that destination
        // sends.
        val result = scopeWithNoDependencies.resultRecipient<PayrollBatchDetailScreenDestination, String>()
        // Lets this screen send a Boolean back to whichever destination opened it.
        val destination = scopeWithNoDependencies.resultBackNavigator<Boolean>()

        PayrollBatchesScreen(
            navigator,
            result,
            destination,
        )
    }

    /**
     * Throws RuntimeException for the first missing key, checked in the order payrollId, date,
     * cashRequirementsAmountUsd, employees, checks. A count that is present but zero is accepted,
     * since only null is rejected.
     */
    override fun argsFrom(bundle: Bundle?): PayrollBatchesNavArgs {
        return PayrollBatchesNavArgs(
            payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId") ?: run {
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
            },
            date = localDateNavType.safeGet(bundle, "date") ?: run {
                throw RuntimeException("'date' argument is mandatory, but was not present!")
            },
            cashRequirementsAmountUsd = bigDecimalNavType.safeGet(bundle, "cashRequirementsAmountUsd") ?: run {
                throw RuntimeException("'cashRequirementsAmountUsd' argument is mandatory, but was not present!")
            },
            employees = DestinationsIntNavType.safeGet(bundle, "employees") ?: run {
                throw RuntimeException("'employees' argument is mandatory, but was not present!")
            },
            checks = DestinationsIntNavType.safeGet(bundle, "checks") ?: run {
                throw RuntimeException("'checks' argument is mandatory, but was not present!")
            },
        )
    }

    /**
     * Mirrors the Bundle version key for key, reading each value through its nav type's get on the
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollBatchesNavArgs {
        return PayrollBatchesNavArgs(
            payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId") ?: run {
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
            },
            date = localDateNavType.get(savedStateHandle, "date") ?: run {
                throw RuntimeException("'date' argument is mandatory, but was not present!")
            },
            cashRequirementsAmountUsd = bigDecimalNavType.get(savedStateHandle, "cashRequirementsAmountUsd") ?: run {
                throw RuntimeException("'cashRequirementsAmountUsd' argument is mandatory, but was not present!")
            },
            employees = DestinationsIntNavType.get(savedStateHandle, "employees") ?: run {
                throw RuntimeException("'employees' argument is mandatory, but was not present!")
            },
            checks = DestinationsIntNavType.get(savedStateHandle, "checks") ?: run {
                throw RuntimeException("'checks' argument is mandatory, but was not present!")
            },
        )
    }
}
