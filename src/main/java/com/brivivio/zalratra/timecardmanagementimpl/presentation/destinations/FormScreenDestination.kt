/*
 * Defines a typed navigation destination for the form screen whose single optional FormNavArgs
 * argument is serialized into the route's query string through formNavArgsNavType. Callers build a
 * Direction with invoke. On arrival, argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle
 * using the same key and nav type, and Content unpacks it into FormParameters. Content also wires
 * result recipients for four picker destinations and a result back navigator, so the form can
 * receive selections and return a FormResult.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.formNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import java.math.BigDecimal

internal object FormScreenDestination : TimecardmanagementTypedDestination<FormScreenDestination.NavArgs> {

    /**
     * Unwraps the data class so both invoke overloads share the single serialization path below.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    public operator fun invoke(
        navArgs: FormNavArgs?,
    ): Direction {
        // The query key must match the navArgument name and the placeholder in route, or the value
        // will not be read back on arrival.
        return Direction(
            route = "$baseRoute?navArgs=${formNavArgsNavType.serializeValue(navArgs)}"
        )
    }

    override val baseRoute: String = "form_screen"

    /**
     * The {navArgs} placeholder is filled by the serialized value that invoke appends after the
     * base route.
     */
    override val route: String = "$baseRoute?navArgs={navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = formNavArgsNavType
                // Declared nullable so the route can match without a value, but Content requires
                // it to be non-null.
                nullable = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring takes the only component of NavArgs, the FormNavArgs.
        val (formNavArgs) = navArgs
        // Four fields of FormNavArgs are copied into FormParameters, and the !! on the first
        // access means a missing argument fails at this point.
        FormScreen(
            dependencyContainer.require<ScreenNavigator>(),
            FormParameters(formNavArgs!!.payPeriodId, formNavArgs.screenType, formNavArgs.employeeAndCompanyId, formNavArgs.isMyTimeCardView),
            resultRecipient<TypeSelectionScreenDestination, TypeSelection>(),
            resultRecipient<CostCentersScreenDestination, CostCenterSelection>(),
            resultRecipient<AdjustmentAmountScreenDestination, BigDecimal?>(),
            resultRecipient<RecurrenceScreenDestination, Recurrence?>(),
            resultBackNavigator<FormResult>(),
            destinationsNavigator::navigateUp,
        )
    }

    /**
     * Both argsFrom overloads read the same navArgs key declared in arguments, one from a Bundle
     * and one from a SavedStateHandle.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = formNavArgsNavType.safeGet(bundle, "navArgs"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = formNavArgsNavType.get(savedStateHandle, "navArgs"),
        )
    }

    /**
     * Wraps the optional FormNavArgs so the destination exposes one typed argument class.
     */
    public data class NavArgs(
        val navArgs: FormNavArgs?,
    )
}
