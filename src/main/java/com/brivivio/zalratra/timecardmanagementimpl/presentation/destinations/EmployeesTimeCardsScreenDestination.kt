/*
 * Defines the navigation destination for the employees time cards list, which takes one mandatory
 * argument, an EmployeeTimeCardsType. The invoke overloads write that argument into the route
 * path, and the two argsFrom overloads read it back from a Bundle or a SavedStateHandle under the
 * key "type". The "type" key appears in the route, the arguments list and both argsFrom methods,
 * so all of them have to change together. Content renders the screen with a navigator and a
 * receiver for results from the filters screen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardsType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavigationResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.employeeTimeCardsTypeNavType
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

internal object EmployeesTimeCardsScreenDestination :
    TimecardmanagementTypedDestination<EmployeesTimeCardsNavArgs> {
    /**
     * The "{type}" placeholder is the path segment that invoke fills in. Renaming it also means
     * renaming the navArgument and the keys in both argsFrom methods.
     */
    override val route: kotlin.String =
        "employees_time_cards_screen/{type}"


    /**
     * This is the route prefix without placeholders. invoke spells out the same literal rather
     * than reading this property, so the two must be edited together.
     */
    override val baseRoute: kotlin.String =
        "employees_time_cards_screen"

    /**
     * The list is rebuilt on every read. Its single argument uses the module's custom nav type, so
     * the path segment is parsed back into an EmployeeTimeCardsType.
     */
    override val arguments: List<NamedNavArgument>
        @Suppress("RemoveExplicitTypeArguments")
        get() = listOf<NamedNavArgument>(navArgument("type") {
	        this.type = employeeTimeCardsTypeNavType
    })



    /**
     * The serialized value becomes the only segment after the prefix and lands in the "{type}"
     * slot of route.
     */
    public operator fun invoke(type: EmployeeTimeCardsType) =
        Direction("employees_time_cards_screen/${employeeTimeCardsTypeNavType.serializeValue(type)}")

    override operator fun invoke(navArgs: EmployeesTimeCardsNavArgs): Direction {
        return invoke(navArgs.type)
    }

    /**
     * If safeGet returns null for any reason, the method throws a RuntimeException rather than
     * using a default value.
     */
    override fun argsFrom(bundle: Bundle?): EmployeesTimeCardsNavArgs {
        val navArgs = EmployeesTimeCardsNavArgs(

                type = employeeTimeCardsTypeNavType.safeGet(bundle, key = "type") ?:
                    throw RuntimeException("'type' argument is mandatory, but was not present!")
                )
        return navArgs
    }

    /**
     * This is the SavedStateHandle counterpart of the Bundle overload. It must read the same key
     * and fail the same way when the value is missing.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): EmployeesTimeCardsNavArgs {
        val navArgs = EmployeesTimeCardsNavArgs(

                type = employeeTimeCardsTypeNavType.get(savedStateHandle, key = "type") ?:
                    throw RuntimeException("'type' argument is mandatory, but was not present!")
                )
        return navArgs
    }

    @Composable
    override fun DestinationScope<EmployeesTimeCardsNavArgs>.Content() {
        // The recipient's destination and result type must match what the filters screen sends
        // back as EmployeesTimeCardsFiltersScreenNavigationResult.
        EmployeesTimeCardsScreen(
            navigator = buildDependencies().require<ScreenNavigator>(),

            filterScreenResult = resultRecipient<
                        EmployeesTimeCardsFiltersScreenDestination,
                        EmployeesTimeCardsFiltersScreenNavigationResult>(),

        )
	}
}
