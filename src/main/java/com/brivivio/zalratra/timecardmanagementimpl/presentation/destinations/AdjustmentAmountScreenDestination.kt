/*
 * Defines the navigation destination for entering an adjustment amount, where the amount is an
 * optional query parameter and the time card flag is a required path segment. The operator invoke
 * serializes both into a route, and the arguments list marks only the amount as nullable. Both
 * argsFrom overloads accept a missing amount but throw when the flag is absent. Content opens
 * AdjustmentAmountScreen with a back navigator that returns a nullable BigDecimal.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.bigDecimalNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import java.math.BigDecimal

object AdjustmentAmountScreenDestination : TimecardmanagementTypedDestination<AdjustmentAmountNavArgs> {
    override val baseRoute = "adjustment_amount_screen"
    /**
     * Putting amount in the query part lets the route match even without it, while the flag stays
     * a mandatory path segment.
     */
    override val route = "$baseRoute/{isMyTimeCardView}?amount={amount}"

    /**
     * Parameters are amount first, unlike the route order; the result has the form
     * "adjustment_amount_screen/<flag>?amount=<serialized amount>", and a null amount still goes
     * to serializeValue.
     */
    operator fun invoke(
        amount: BigDecimal?,
        isMyTimeCardView: Boolean,
    ) = Direction(
        "$baseRoute/${DestinationsBooleanNavType.serializeValue(isMyTimeCardView)}?" +
            "amount=${bigDecimalNavType.serializeValue(amount)}",
    )

    override fun invoke(navArgs: AdjustmentAmountNavArgs): Direction {
        return with (navArgs) {
            invoke(amount, isMyTimeCardView)
        }
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("amount") {
                type = bigDecimalNavType
                // Marking amount nullable lets navigation accept a route with no value, which is
                // why argsFrom has no elvis check for it.
                nullable = true
            },
            navArgument("isMyTimeCardView") { type = DestinationsBooleanNavType },
        )

    override fun argsFrom(savedStateHandle: SavedStateHandle): AdjustmentAmountNavArgs {
        // With no elvis, an absent amount simply stays null in the nav args.
        val amount = bigDecimalNavType.get(savedStateHandle, "amount")
        val isMyTimeCardView = DestinationsBooleanNavType.get(savedStateHandle, "isMyTimeCardView") ?: throw RuntimeException(
            "'isMyTimeCardView' argument is mandatory, but was not present!",
        )
        return AdjustmentAmountNavArgs(
            amount = amount,
            isMyTimeCardView = isMyTimeCardView,
        )
    }

    override fun argsFrom(bundle: Bundle?): AdjustmentAmountNavArgs {
        val amount = bigDecimalNavType.safeGet(bundle, "amount")
        // Only the flag is checked here; the amount read above may be null.
        val isMyTimeCardView = DestinationsBooleanNavType.safeGet(bundle, "isMyTimeCardView") ?: throw RuntimeException(
            "'isMyTimeCardView' argument is mandatory, but was not present!",
        )
        return AdjustmentAmountNavArgs(
            amount = amount,
            isMyTimeCardView = isMyTimeCardView,
        )
    }

    @Composable
    override fun DestinationScope<AdjustmentAmountNavArgs>.Content() {
        val navigator = buildDependencies().require<ScreenNavigator>()
        // The back navigator is typed BigDecimal?, so the screen can return either an amount or
        // null to its caller.
        AdjustmentAmountScreen(
            navigator = navigator,
            resultNavigator = resultBackNavigator<BigDecimal?>(),
        )
    }
}
