/*
 * Defines the navigation destination for the forms flow screen, which takes four mandatory
 * arguments: a pay period id, an employee and company id, a forms flow type and a
 * my-time-card-view flag. The invoke overloads serialize these into the route path in that fixed
 * order. The two argsFrom overloads rebuild FormsFlowScreenNavArgs from a Bundle or a
 * SavedStateHandle using the same four keys. Content connects the screen to a navigator, to result
 * recipients for four sub-screens, and to a back navigator that carries its own result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeAndCompanyIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.formsFlowTypeNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.payPeriodIdNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction
import java.math.BigDecimal

internal object FormsFlowScreenDestination :
    TimecardmanagementTypedDestination<FormsFlowScreenNavArgs> {
    /**
     * The four placeholders appear in a fixed order, and invoke fills them in that same order.
     * Each name has to match a navArgument and the keys used in argsFrom. Reordering them here
     * without changing invoke would put values into the wrong slots.
     */
    override val route: kotlin.String =
        "forms_flow_screen/{payPeriodId}/{employeeAndCompanyId}/{formsFlowType}/{isMyTimeCardView}"


    override val baseRoute: kotlin.String =
        "forms_flow_screen"

    /**
     * Each placeholder is paired with the nav type that parses its segment. isMyTimeCardView uses
     * the library's boolean type, while the other three use this module's custom types.
     */
    override val arguments: List<NamedNavArgument>
        @Suppress("RemoveExplicitTypeArguments")
        get() = listOf<NamedNavArgument>(navArgument("payPeriodId") {
	        this.type = payPeriodIdNavType
    }, navArgument("employeeAndCompanyId") {
	        this.type = employeeAndCompanyIdNavType
    }, navArgument("formsFlowType") {
	        this.type = formsFlowTypeNavType
    }, navArgument("isMyTimeCardView") {
	        this.type = DestinationsBooleanNavType
    })



    /**
     * For example, with serialized values P, E, F and B the result is forms_flow_screen/P/E/F/B.
     * Each value occupies exactly one path segment, in the same order as the placeholders in
     * route.
     */
    public operator fun invoke(
    payPeriodId: PayPeriodId,
    employeeAndCompanyId: EmployeeAndCompanyId,
    formsFlowType: FormsFlowType,
    isMyTimeCardView: kotlin.Boolean) =
        Direction("forms_flow_screen/${payPeriodIdNavType.serializeValue(payPeriodId)}/${employeeAndCompanyIdNavType.serializeValue(employeeAndCompanyId)}/${formsFlowTypeNavType.serializeValue(formsFlowType)}/${DestinationsBooleanNavType.serializeValue(isMyTimeCardView)}")

    /**
     * Unpacks the args object field by field. Navigating with a FormsFlowScreenNavArgs therefore
     * produces the same route as calling the four-parameter overload directly.
     */
    override operator fun invoke(navArgs: FormsFlowScreenNavArgs): Direction {
        return invoke(payPeriodId =
                    navArgs.payPeriodId
                ,
            employeeAndCompanyId =
                    navArgs.employeeAndCompanyId
                ,
            formsFlowType =
                    navArgs.formsFlowType
                ,
            isMyTimeCardView =
                    navArgs.isMyTimeCardView
                )
    }

    /**
     * Arguments are read in their declared order, and the first lookup that returns null throws a
     * RuntimeException naming its key. isMyTimeCardView has no fallback to false, so if it is
     * missing the method fails just as it does for the other arguments.
     */
    override fun argsFrom(bundle: Bundle?): FormsFlowScreenNavArgs {
        val navArgs = FormsFlowScreenNavArgs(

                payPeriodId = payPeriodIdNavType.safeGet(bundle, key = "payPeriodId") ?:
                    throw RuntimeException("'payPeriodId' argument is mandatory, but was not present!"),

                employeeAndCompanyId = employeeAndCompanyIdNavType.safeGet(bundle, key = "employeeAndCompanyId") ?:
                    throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),

                formsFlowType = formsFlowTypeNavType.safeGet(bundle, key = "formsFlowType") ?:
                    throw RuntimeException("'formsFlowType' argument is mandatory, but was not present!"),

                isMyTimeCardView = DestinationsBooleanNavType.safeGet(bundle, key = "isMyTimeCardView") ?:
                    throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!")
                )
        return navArgs
    }

    /**
     * This mirrors the Bundle overload but reads from a SavedStateHandle. Its keys and its error
     * behaviour must stay in step with that overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): FormsFlowScreenNavArgs {
        val navArgs = FormsFlowScreenNavArgs(

                payPeriodId = payPeriodIdNavType.get(savedStateHandle, key = "payPeriodId") ?:
                    throw RuntimeException("'payPeriodId' argument is mandatory, but was not present!"),

                employeeAndCompanyId = employeeAndCompanyIdNavType.get(savedStateHandle, key = "employeeAndCompanyId") ?:
                    throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),

                formsFlowType = formsFlowTypeNavType.get(savedStateHandle, key = "formsFlowType") ?:
                    throw RuntimeException("'formsFlowType' argument is mandatory, but was not present!"),

                isMyTimeCardView = DestinationsBooleanNavType.get(savedStateHandle, key = "isMyTimeCardView") ?:
                    throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!")
                )
        return navArgs
    }

    /**
     * Each recipient is typed by the destination that sends the result and the value type it
     * sends, and both must match what that screen returns. The resultBackNavigator returns a
     * FormResult, which is the type the opener of this screen has to listen for.
     */
    @Composable
    override fun DestinationScope<FormsFlowScreenNavArgs>.Content() {
        // The recipients collect results from the type, cost centre, adjustment amount and
        // recurrence screens. Because the amount and recurrence results have nullable types, those
        // screens can send back null as a value. The screen itself returns its result through
        // formFlowResultBackNavigator.
        FormsFlowScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),

            typeRecipient = resultRecipient<
                        TypeSelectionScreenDestination,
                        TypeSelection>(),

            costCentersRecipient = resultRecipient<
                        CostCentersScreenDestination,
                        CostCenterSelection>(),

            adjustFlatAmountRecipient = resultRecipient<
                        AdjustmentAmountScreenDestination,
                        BigDecimal?>(),

            recurrenceRecipient = resultRecipient<
                        RecurrenceScreenDestination,
                        Recurrence?>(),

            formFlowResultBackNavigator = resultBackNavigator<FormResult>(),

        )
	}
}
