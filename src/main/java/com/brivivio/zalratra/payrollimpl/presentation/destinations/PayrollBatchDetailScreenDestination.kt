/*
 * Describes the navigation destination for a single payroll batch. It builds the route pattern,
 * turns typed arguments into a concrete Direction, declares how the navigation graph parses each
 * argument, and rebuilds the arguments from a Bundle or SavedStateHandle. The same four keys
 * (payrollId, batchId, name, isApproved) must agree across route, invoke, arguments and both
 * argsFrom methods, in the same path order. Content hands the arguments to
 * PayrollBatchDetailScreen, along with a ScreenNavigator and a back navigator that returns a
 * String to whichever screen opened this one.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollBatchDetailScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object PayrollBatchDetailScreenDestination : PayrollTypedDestination<PayrollBatchDetailNavArgs> {

    /**
     * Fixed prefix shared by route and by every Direction built in invoke, so a built path only
     * matches this destination if both start with it.
     */
    override val baseRoute: String = "payroll_batch_detail_screen"

    /**
     * Four required path segments and no optional query part; the placeholder names are the keys
     * used in arguments and in both argsFrom methods.
     */
    override val route: String = "$baseRoute/{payrollId}/{batchId}/{name}/{isApproved}"

    /**
     * Unpacks the nav-args holder into the positional overload, so both ways of navigating build
     * the path in one place.
     */
    override operator fun invoke(navArgs: PayrollBatchDetailNavArgs): Direction =
        invoke(navArgs.payrollId, navArgs.batchId, navArgs.name, navArgs.isApproved)

    operator fun invoke(
        payrollId: String,
        batchId: String,
        name: String,
        isApproved: Boolean,
    ): Direction {
        // Segments are appended in the same order as the placeholders in route. For example,
        // payrollId p1, batchId b2, name Weekly and isApproved true give
        // payroll_batch_detail_screen/p1/b2/Weekly/true.
        return Direction(
            baseRoute +
                "/${DestinationsStringNavType.serializeValue("payrollId", payrollId)}" +
                "/${DestinationsStringNavType.serializeValue("batchId", batchId)}" +
                "/${DestinationsStringNavType.serializeValue("name", name)}" +
                "/${DestinationsBooleanNavType.serializeValue(isApproved)}"
        )
    }

    /**
     * Tells the navigation graph how to parse each placeholder; a name here that differs from the
     * one in route leaves that segment unparsed. No argument gets a default value, so all four
     * must come from the path.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("payrollId") {
                type = DestinationsStringNavType
            },
            navArgument("batchId") {
                type = DestinationsStringNavType
            },
            navArgument("name") {
                type = DestinationsStringNavType
            },
            navArgument("isApproved") {
                type = DestinationsBooleanNavType
            },
        )

    @Composable
    override fun DestinationScope<PayrollBatchDetailNavArgs>.Content() {
        // Dependencies are built first because the ScreenNavigator is looked up from them.
        val destinationDependencies = buildDependencies()
        val destinationsNavArgs = navArgs

        val navigator = destinationDependencies.require<ScreenNavigator>()
        // The as cast throws ClassCastException unless the scope really is a
        // DestinationScopeWithNoDependencies; the resulting navigator sends a String back to the
        // previous destination.
        val destination = (this as DestinationScopeWithNoDependencies<PayrollBatchDetailNavArgs>).resultBackNavigator<String>()

        PayrollBatchDetailScreen(
            destinationsNavArgs,
            navigator,
            destination,
        )
    }

    /**
     * Reads each key with safeGet and throws RuntimeException naming the first key that comes back
     * null, checking payrollId, batchId, name and isApproved in that order, so a partly filled
     * bundle reports only the earliest gap.
     */
    override fun argsFrom(bundle: Bundle?): PayrollBatchDetailNavArgs {
        return PayrollBatchDetailNavArgs(
            payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId") ?: run {
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
            },
            batchId = DestinationsStringNavType.safeGet(bundle, "batchId") ?: run {
                throw RuntimeException("'batchId' argument is mandatory, but was not present!")
            },
            name = DestinationsStringNavType.safeGet(bundle, "name") ?: run {
                throw RuntimeException("'name' argument is mandatory, but was not present!")
            },
            isApproved = DestinationsBooleanNavType.safeGet(bundle, "isApproved") ?: run {
                throw RuntimeException("'isApproved' argument is mandatory, but was not present!")
            },
        )
    }

    /**
     * Same checks in the same order as the Bundle version, but each value is read through its nav
     * type's get on the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollBatchDetailNavArgs {
        return PayrollBatchDetailNavArgs(
            payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId") ?: run {
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
            },
            batchId = DestinationsStringNavType.get(savedStateHandle, "batchId") ?: run {
                throw RuntimeException("'batchId' argument is mandatory, but was not present!")
            },
            name = DestinationsStringNavType.get(savedStateHandle, "name") ?: run {
                throw RuntimeException("'name' argument is mandatory, but was not present!")
            },
            isApproved = DestinationsBooleanNavType.get(savedStateHandle, "isApproved") ?: run {
                throw RuntimeException("'isApproved' argument is mandatory, but was not present!")
            },
        )
    }
}
