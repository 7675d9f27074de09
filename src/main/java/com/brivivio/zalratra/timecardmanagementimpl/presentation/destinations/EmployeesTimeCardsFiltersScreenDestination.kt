/*
 * Defines the internal navigation destination for the employees time-cards filter screen. Its one
 * argument is an ArrayList of FilterModel, which filterModelArrayListNavType serializes into the
 * route and reads back from a Bundle or a SavedStateHandle. Content supplies the screen with a
 * ScreenNavigator from the dependency container and a result-back navigator typed to
 * EmployeesTimeCardsFiltersScreenNavigationResult. The key "filters" must match across the route,
 * the argument declaration and both argsFrom methods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavigationResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.filterModelArrayListNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

internal object EmployeesTimeCardsFiltersScreenDestination : TimecardmanagementTypedDestination<EmployeesTimeCardsFiltersScreenNavArgs> {

    override val baseRoute: String = "employees_time_cards_filters_screen"

    override val route: String = "$baseRoute/{filters}"

    /**
     * Serializes the whole filter list into the segment after the base route, for example
     * "employees_time_cards_filters_screen/<serialized list>".
     */
    operator fun invoke(
        filters: ArrayList<com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel>
    ) = Direction(baseRoute + "/" + com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.filterModelArrayListNavType.serializeValue(filters))

    /**
     * The screen's own args type is used directly, so this overload only forwards its filters
     * field.
     */
    override operator fun invoke(
        navArgs: EmployeesTimeCardsFiltersScreenNavArgs
    ): Direction = invoke(
		filters=navArgs.filters,
    )  

    /**
     * The name "filters" must match the route placeholder so that the navigation library hands the
     * segment to this nav type.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("filters") {
			type = com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.filterModelArrayListNavType

        }
            )

    @Composable
    override fun DestinationScope<EmployeesTimeCardsFiltersScreenNavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // The screen is not given the filters here, so it must read them itself through argsFrom,
        // for example from a SavedStateHandle.
        com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreen(
			navigator= dependencyContainer.require<ScreenNavigator>(),
			resultFilterNavigator= resultBackNavigator<EmployeesTimeCardsFiltersScreenNavigationResult>(),
        )
    }

    /**
     * A missing "filters" value throws a RuntimeException, so callers must always navigate through
     * invoke.
     */
    override fun argsFrom(bundle: Bundle?): EmployeesTimeCardsFiltersScreenNavArgs {
        return EmployeesTimeCardsFiltersScreenNavArgs(
			filterModelArrayListNavType.safeGet(bundle, "filters")
				?: throw RuntimeException("'filters' argument is mandatory, but was not present!"),

        )
    }

    /**
     * Uses the same key and nav type as the Bundle overload, so both paths decode the filter list
     * the same way.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): EmployeesTimeCardsFiltersScreenNavArgs {
        return EmployeesTimeCardsFiltersScreenNavArgs(
			filterModelArrayListNavType.get(savedStateHandle, "filters")
				?: throw RuntimeException("'filters' argument is mandatory, but was not present!"),

        )
    }
}
