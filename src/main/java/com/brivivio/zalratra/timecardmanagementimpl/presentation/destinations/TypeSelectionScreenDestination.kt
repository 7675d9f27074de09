/*
 * Defines the navigation destination for the type-selection screen. Its route template holds four
 * required path arguments, and `arguments` names the nav type that encodes each one. `invoke`
 * serializes values into path segments after `baseRoute`, in the same order as the placeholders in
 * `route`. Both `argsFrom` overloads read the values back by the same keys into
 * `TypeSelectionNavArgs`. `Content` gets a `ScreenNavigator` and a `TypeSelection` result
 * navigator and passes both to the screen.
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
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeAndCompanyIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.payPeriodIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.typeSelectionNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TypeSelectionScreenDestination : TimecardmanagementTypedDestination<TypeSelectionNavArgs> {

    /**
     * Each placeholder name must match the key used in `arguments` and in both `argsFrom` methods.
     * The order of the placeholders must match the segment order written by `invoke`, or values
     * would land under the wrong keys.
     */
    override val route = "type_selection_screen" +
            "/{employeeAndCompanyId}" +
            "/{payPeriodId}" +
            "/{typeSelection}" +
            "/{isMyTimeCardView}"

    /**
     * `invoke` builds concrete routes by appending segments to this prefix, so it must stay equal
     * to the first segment of `route`.
     */
    override val baseRoute = "type_selection_screen"

    /**
     * The getter builds a new list on each access. No argument sets nullability or a default, so
     * all four are treated as required path segments.
     */
    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("employeeAndCompanyId") {
                    type = employeeAndCompanyIdNavType
                },
                navArgument("payPeriodId") {
                    type = payPeriodIdNavType
                },
                navArgument("typeSelection") {
                    type = typeSelectionNavType
                },
                navArgument("isMyTimeCardView") {
                    type = DestinationsBooleanNavType
                },
            )
        }

    /**
     * The bundle parameter may be null and is handed straight to each `safeGet`. If any key yields
     * null, a RuntimeException naming that key is thrown, so a partly filled
     * `TypeSelectionNavArgs` is never returned.
     */
    override fun argsFrom(bundle: Bundle?): TypeSelectionNavArgs {
        return TypeSelectionNavArgs(
            employeeAndCompanyId = employeeAndCompanyIdNavType.safeGet(
                bundle,
                "employeeAndCompanyId",
            ) ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
            payPeriodId = payPeriodIdNavType.safeGet(
                bundle,
                "payPeriodId",
            ) ?: throw RuntimeException("'payPeriodId' argument is mandatory, but was not present!"),
            typeSelection = typeSelectionNavType.safeGet(
                bundle,
                "typeSelection",
            ) ?: throw RuntimeException("'typeSelection' argument is mandatory, but was not present!"),
            isMyTimeCardView = DestinationsBooleanNavType.safeGet(
                bundle,
                "isMyTimeCardView",
            ) ?: throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Uses the same keys and the same missing-argument exceptions as the Bundle overload, but
     * reads through each nav type's `get` on a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): TypeSelectionNavArgs {
        return TypeSelectionNavArgs(
            employeeAndCompanyId = employeeAndCompanyIdNavType.get(
                savedStateHandle,
                "employeeAndCompanyId",
            ) ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
            payPeriodId = payPeriodIdNavType.get(
                savedStateHandle,
                "payPeriodId",
            ) ?: throw RuntimeException("'payPeriodId' argument is mandatory, but was not present!"),
            typeSelection = typeSelectionNavType.get(
                savedStateHandle,
                "typeSelection",
            ) ?: throw RuntimeException("'typeSelection' argument is mandatory, but was not present!"),
            isMyTimeCardView = DestinationsBooleanNavType.get(
                savedStateHandle,
                "isMyTimeCardView",
            ) ?: throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<TypeSelectionNavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // The navigator comes from the dependency container built on the line above rather than
        // being created here.
        val screenNavigator = dependenciesContainerBuilder.require<ScreenNavigator>()
        // It is typed to `TypeSelection`, so the screen can only return a value of that type to
        // the destination that opened it.
        val resultBackNavigator =
            resultBackNavigator<TypeSelection>()

        TypeSelectionScreen(
            navigator = screenNavigator,
            resultNavigator = resultBackNavigator,
        )
    }

    /**
     * Unpacks the args object and delegates to the four-parameter overload, so both entry points
     * build the route the same way.
     */
    override operator fun invoke(navArgs: TypeSelectionNavArgs): Direction = with(navArgs) {
        invoke(employeeAndCompanyId, payPeriodId, typeSelection, isMyTimeCardView)
    }

    operator fun invoke(
        employeeAndCompanyId: EmployeeAndCompanyId,
        payPeriodId: PayPeriodId,
        typeSelection: TypeSelection,
        isMyTimeCardView: Boolean,
    ): Direction {
        // Each value is serialized by the same nav type that decodes it. For example, serialized
        // forms A, B and C plus the flag true give "type_selection_screen/A/B/C/" followed by the
        // serialized boolean.
        return Direction(
            baseRoute +
                    "/${employeeAndCompanyIdNavType.serializeValue(employeeAndCompanyId)}" +
                    "/${payPeriodIdNavType.serializeValue(payPeriodId)}" +
                    "/${typeSelectionNavType.serializeValue(typeSelection)}" +
                    "/${DestinationsBooleanNavType.serializeValue(isMyTimeCardView)}"
        )
    }
}
