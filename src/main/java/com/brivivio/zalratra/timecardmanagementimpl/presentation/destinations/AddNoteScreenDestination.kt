/*
 * Defines the bottom-sheet navigation destination for adding a note, turning four typed values
 * into a route string and back again. The operator invoke serializes each value into a path
 * segment in the same order as the route placeholders. The arguments list gives the navigation
 * library the NavType that parses each placeholder. Both argsFrom overloads rebuild AddNoteNavArgs
 * from saved state and throw when any value is absent. Content resolves a ScreenNavigator and
 * gives AddNoteScreen a back navigator that returns AddNoteData to the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.addNoteDataNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeAndCompanyIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.payPeriodIdNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object AddNoteScreenDestination : TimecardmanagementTypedDestination<AddNoteNavArgs> {
    override val baseRoute = "add_note_screen"
    /**
     * All four values are path segments, so none can be left out; their order must match the
     * concatenation in invoke and their names must match the arguments list.
     */
    override val route = "$baseRoute/{isMyTimeCardView}/{employeeAndCompanyId}/{data}/{payPeriodId}"
    /**
     * Makes the destination open as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Builds a path such as "add_note_screen/<flag>/<ids>/<data>/<period>", each part produced by
     * the matching NavType, so that the parser declared in arguments can read it back.
     */
    operator fun invoke(
        isMyTimeCardView: Boolean,
        employeeAndCompanyId: EmployeeAndCompanyId,
        data: AddNoteData,
        payPeriodId: PayPeriodId,
    ) = Direction(
        "$baseRoute/${DestinationsBooleanNavType.serializeValue(isMyTimeCardView)}/" +
            "${employeeAndCompanyIdNavType.serializeValue(employeeAndCompanyId)}/" +
            "${addNoteDataNavType.serializeValue(data)}/" +
            payPeriodIdNavType.serializeValue(payPeriodId),
    )

    /**
     * Delegates to the operator invoke so that typed nav args and loose values always produce the
     * same route string.
     */
    override fun invoke(navArgs: AddNoteNavArgs): Direction {
        return with (navArgs) {
            invoke(isMyTimeCardView, employeeAndCompanyId, data, payPeriodId)
        }
    }

    /**
     * The getter builds a new list on each access; no entry is nullable, which agrees with the
     * mandatory checks in argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isMyTimeCardView") { type = DestinationsBooleanNavType },
            navArgument("employeeAndCompanyId") { type = employeeAndCompanyIdNavType },
            navArgument("data") { type = addNoteDataNavType },
            navArgument("payPeriodId") { type = payPeriodIdNavType },
        )

    /**
     * Reads values in route order and stops at the first one that is missing by throwing a
     * RuntimeException, so a partly filled handle never yields nav args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AddNoteNavArgs {
        val isMyTimeCardView = DestinationsBooleanNavType.get(savedStateHandle, "isMyTimeCardView") ?: throw RuntimeException(
            "'isMyTimeCardView' argument is mandatory, but was not present!",
        )
        val employeeAndCompanyId = employeeAndCompanyIdNavType.get(savedStateHandle, "employeeAndCompanyId") ?: throw RuntimeException(
            "'employeeAndCompanyId' argument is mandatory, but was not present!",
        )
        val data = addNoteDataNavType.get(savedStateHandle, "data") ?: throw RuntimeException(
            "'data' argument is mandatory, but was not present!",
        )
        val payPeriodId = payPeriodIdNavType.get(savedStateHandle, "payPeriodId") ?: throw RuntimeException(
            "'payPeriodId' argument is mandatory, but was not present!",
        )
        return AddNoteNavArgs(
            isMyTimeCardView = isMyTimeCardView,
            employeeAndCompanyId = employeeAndCompanyId,
            data = data,
            payPeriodId = payPeriodId,
        )
    }

    /**
     * Same checks as the SavedStateHandle overload, reading from a Bundle instead; a null bundle
     * is passed straight to safeGet, and any null result throws.
     */
    override fun argsFrom(bundle: Bundle?): AddNoteNavArgs {
        val isMyTimeCardView = DestinationsBooleanNavType.safeGet(bundle, "isMyTimeCardView") ?: throw RuntimeException(
            "'isMyTimeCardView' argument is mandatory, but was not present!",
        )
        val employeeAndCompanyId = employeeAndCompanyIdNavType.safeGet(bundle, "employeeAndCompanyId") ?: throw RuntimeException(
            "'employeeAndCompanyId' argument is mandatory, but was not present!",
        )
        val data = addNoteDataNavType.safeGet(bundle, "data") ?: throw RuntimeException(
            "'data' argument is mandatory, but was not present!",
        )
        val payPeriodId = payPeriodIdNavType.safeGet(bundle, "payPeriodId") ?: throw RuntimeException(
            "'payPeriodId' argument is mandatory, but was not present!",
        )
        return AddNoteNavArgs(
            isMyTimeCardView = isMyTimeCardView,
            employeeAndCompanyId = employeeAndCompanyId,
            data = data,
            payPeriodId = payPeriodId,
        )
    }

    @Composable
    override fun DestinationScope<AddNoteNavArgs>.Content() {
        // require expects a ScreenNavigator to have been provided in the destination's
        // dependencies.
        val navigator = buildDependencies().require<ScreenNavigator>()
        // The back navigator is typed to AddNoteData, so whichever screen opened this sheet
        // receives that type as its result.
        AddNoteScreen(
            navigator = navigator,
            resultNavigator = resultBackNavigator<AddNoteData>(),
        )
    }
}
