/*
 * Describes a navigation destination for the cash requirements screen, which takes one string
 * argument, payrollId. The invoke overloads turn a payroll id or a PayrollIdNavArgs into a
 * Direction whose route fills the "{payrollId}" placeholder. The argsFrom overloads read the id
 * back from a Bundle or a SavedStateHandle when the destination opens. Content shows the screen
 * with a ScreenNavigator taken from the destination's dependency container.
 */
package com.brivivio.zalratra.payrollimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.payrollimpl.presentation.PayrollCashRequirementsScreen
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollIdNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object PayrollCashRequirementsScreenDestination : PayrollTypedDestination<PayrollIdNavArgs> {

    /**
     * The "{payrollId}" placeholder must use the same name as the navArgument and as the key read
     * in both argsFrom methods, or the value will not be found.
     */
    override val route: String = "payroll_cash_requirements_screen/{payrollId}"

    override val baseRoute: String = "payroll_cash_requirements_screen"

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("payrollId") {
                    type = DestinationsStringNavType
                }
            )
        }

    public operator fun invoke(payrollId: String): Direction =
        Direction(route = "$baseRoute/${DestinationsStringNavType.serializeValue("payrollId",
                payrollId)}")

    public override operator fun invoke(navArgs: PayrollIdNavArgs): Direction = invoke(navArgs.payrollId)

    @Composable
    override fun DestinationScope<PayrollIdNavArgs>.Content() {
        PayrollCashRequirementsScreen(
            navigator =
                    buildDependencies().require<ScreenNavigator>()
        )
    }

    public override fun argsFrom(bundle: Bundle?): PayrollIdNavArgs {
        // A missing id throws here instead of yielding a default, so the screen never opens
        // without a payroll id.
        val payrollId = DestinationsStringNavType.safeGet(bundle, "payrollId") ?:
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
        return PayrollIdNavArgs(payrollId)
    }

    public override fun argsFrom(savedStateHandle: SavedStateHandle): PayrollIdNavArgs {
        // This is the same mandatory check as the Bundle overload, for callers that hold a
        // SavedStateHandle.
        val payrollId = DestinationsStringNavType.get(savedStateHandle, "payrollId") ?:
                throw RuntimeException("'payrollId' argument is mandatory, but was not present!")
        return PayrollIdNavArgs(payrollId)
    }
}
