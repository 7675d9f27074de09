/*
 * Describes the bottom-sheet schedule destination. It turns a date, an employee-and-company id, an
 * employee name and a flag into a route string, and declares the typed arguments the navigation
 * library parses back out of that route. It rebuilds ScheduleNavArgs from either a Bundle or a
 * SavedStateHandle. The route placeholders, the segments written by invoke, and the names in
 * arguments and in both argsFrom overloads must all use the same four names, and the first two
 * must also keep the same order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeAndCompanyIdNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.localDateNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

/**
 * A singleton destination typed by ScheduleNavArgs, so navigation code can build a route from
 * those args and read them back after arrival.
 */
object ScheduleScreenDestination : TimecardmanagementTypedDestination<ScheduleNavArgs> {
    override val baseRoute: String = "schedule_screen"
    /**
     * Every placeholder is a path segment, so all four values are required, and invoke must fill
     * them in exactly this order.
     */
    override val route: String = "$baseRoute/{date}/{employeeAndCompanyId}/{employeeName}/{isMyTimeCardView}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Unpacks the typed args and delegates to the operator overload, so a ScheduleNavArgs goes out
     * through the route string and comes back through argsFrom.
     */
    override fun invoke(navArgs: ScheduleNavArgs): Direction = invoke(
        date = navArgs.date,
        employeeAndCompanyId = navArgs.employeeAndCompanyId,
        employeeName = navArgs.employeeName,
        isMyTimeCardView = navArgs.isMyTimeCardView
    )

    /**
     * Builds the route by joining baseRoute and the four serialized values with slashes, in
     * placeholder order, each written by the nav type that later parses that segment. Swapping two
     * segments here would hand text to the wrong nav type when the route is read back.
     */
    operator fun invoke(
        date: LocalDate,
        employeeAndCompanyId: EmployeeAndCompanyId,
        employeeName: String,
        isMyTimeCardView: Boolean
    ): Direction = Direction(
        route = baseRoute +
            "/" + localDateNavType.serializeValue(date) +
            "/" + employeeAndCompanyIdNavType.serializeValue(employeeAndCompanyId) +
            "/" + DestinationsStringNavType.serializeValue("employeeName", employeeName) +
            "/" + DestinationsBooleanNavType.serializeValue(isMyTimeCardView)
    )

    /**
     * A getter, so a new list is built on each read. Each nav type here must match the one used to
     * serialize that segment in invoke, or parsing yields a different value.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("date") { type = localDateNavType },
            navArgument("employeeAndCompanyId") { type = employeeAndCompanyIdNavType },
            navArgument("employeeName") { type = DestinationsStringNavType },
            navArgument("isMyTimeCardView") { type = DestinationsBooleanNavType }
        )

    @Composable
    override fun DestinationScope<ScheduleNavArgs>.Content() {
        // The navigator comes from the destination's dependency container via require, which fails
        // at runtime if no ScreenNavigator was provided. ScheduleScreen is given only the
        // navigator here, not the parsed arguments.
        val dependenciesContainer = buildDependencies()
        ScheduleScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>()
        )
    }

    /**
     * Reads each key from the Bundle with its matching nav type. Any absent value throws a
     * RuntimeException naming that argument rather than producing partial args.
     */
    override fun argsFrom(bundle: Bundle?): ScheduleNavArgs = ScheduleNavArgs(
        date = localDateNavType.safeGet(bundle, "date")
            ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        employeeAndCompanyId = employeeAndCompanyIdNavType.safeGet(bundle, "employeeAndCompanyId")
            ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
        employeeName = DestinationsStringNavType.safeGet(bundle, "employeeName")
            ?: throw RuntimeException("'employeeName' argument is mandatory, but was not present!"),
        isMyTimeCardView = DestinationsBooleanNavType.safeGet(bundle, "isMyTimeCardView")
            ?: throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!")
    )

    /**
     * Same mapping as the Bundle overload but read from a SavedStateHandle. Both overloads must be
     * kept in step when an argument is added or renamed.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ScheduleNavArgs = ScheduleNavArgs(
        date = localDateNavType.get(savedStateHandle, "date")
            ?: throw RuntimeException("'date' argument is mandatory, but was not present!"),
        employeeAndCompanyId = employeeAndCompanyIdNavType.get(savedStateHandle, "employeeAndCompanyId")
            ?: throw RuntimeException("'employeeAndCompanyId' argument is mandatory, but was not present!"),
        employeeName = DestinationsStringNavType.get(savedStateHandle, "employeeName")
            ?: throw RuntimeException("'employeeName' argument is mandatory, but was not present!"),
        isMyTimeCardView = DestinationsBooleanNavType.get(savedStateHandle, "isMyTimeCardView")
            ?: throw RuntimeException("'isMyTimeCardView' argument is mandatory, but was not present!")
    )
}
