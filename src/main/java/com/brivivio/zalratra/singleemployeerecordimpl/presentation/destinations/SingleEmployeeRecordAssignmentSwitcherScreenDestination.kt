/*
 * Defines the bottom-sheet destination for the assignment switcher, whose args are an Assignment
 * carried as two string path segments. invoke serializes the assignmentId and companyId into the
 * route. On arrival, argsFrom rebuilds the Assignment from a bundle or a SavedStateHandle, and
 * Content shows the screen with a ScreenNavigator and a result navigator typed to Assignment.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordAssignmentSwitcherScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SingleEmployeeRecordAssignmentSwitcherScreenDestination :
    SingleemployeerecordTypedDestination<Assignment> {

    override val baseRoute = "single_employee_record_assignment_switcher_screen"

    /**
     * Both values are required path segments, and their names must match those used in arguments
     * and in both argsFrom methods.
     */
    override val route = "$baseRoute/{assignmentId}/{companyId}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("assignmentId") { type = DestinationsStringNavType },
            navArgument("companyId") { type = DestinationsStringNavType },
        )

    /**
     * Segment order is fixed, assignmentId then companyId, so invoke("a1", "c9") puts the
     * serialized "a1" before the serialized "c9" after baseRoute.
     */
    operator fun invoke(assignmentId: String, companyId: String): Direction {
        return Direction(
            "$baseRoute/" +
                "${DestinationsStringNavType.serializeValue("assignmentId", assignmentId)}/" +
                "${DestinationsStringNavType.serializeValue("companyId", companyId)}"
        )
    }

    override fun invoke(navArgs: Assignment): Direction {
        return invoke(navArgs.assignmentId, navArgs.companyId)
    }

    @Composable
    override fun DestinationScope<Assignment>.Content() {
        // require fails when no ScreenNavigator was provided in the destination's dependencies.
        val navigator = buildDependencies().require<ScreenNavigator>()

        // The result navigator sends an Assignment back to the caller, the same type this
        // destination takes as args.
        SingleEmployeeRecordAssignmentSwitcherScreen(
            navigator = navigator,
            resultNavigator = resultBackNavigator<Assignment>(),
        )
    }

    /**
     * A missing argument throws a RuntimeException that names the argument, so an Assignment is
     * never built with a null field.
     */
    override fun argsFrom(bundle: Bundle?): Assignment {
        return Assignment(
            assignmentId = DestinationsStringNavType.safeGet(bundle, "assignmentId")
                ?: throw RuntimeException("'assignmentId' argument is mandatory, but was not present!"),
            companyId = DestinationsStringNavType.safeGet(bundle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Mirrors the bundle version; keep the two in step whenever an argument is added or renamed.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): Assignment {
        return Assignment(
            assignmentId = DestinationsStringNavType.get(savedStateHandle, "assignmentId")
                ?: throw RuntimeException("'assignmentId' argument is mandatory, but was not present!"),
            companyId = DestinationsStringNavType.get(savedStateHandle, "companyId")
                ?: throw RuntimeException("'companyId' argument is mandatory, but was not present!"),
        )
    }
}
