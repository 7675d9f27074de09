/*
 * Defines the navigation destination for the monthly repeat screen, which carries a single
 * MonthlySelectionUiState as its only route argument. invoke encodes that state with
 * monthlySelectionUiStateNavType into one path segment after baseRoute. Both argsFrom overloads
 * decode it back with the same nav type and key. Content passes the decoded state to
 * AvailabilityRepeatMonthlyScreen, together with a result navigator typed to the same
 * MonthlySelectionUiState, so the screen's result has the type of its input.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.AvailabilityRepeatMonthlyScreen
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.monthlySelectionUiStateNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityRepeatMonthlyScreenDestination : SchedulingTypedDestination<AvailabilityRepeatMonthlyScreenDestination.NavArgs> {
    /**
     * This must match the prefix of route so that invoke's "baseRoute/arg" output fits the
     * "{monthlySelection}" pattern.
     */
    override val baseRoute: String = "availability_repeat_monthly_screen"
    override val route: String =
        "availability_repeat_monthly_screen/{monthlySelection}"
    override val style: DestinationStyle = SetAvailabilityTransitions
    /**
     * A missing "monthlySelection" throws instead of yielding a default state.
     */
    override fun argsFrom(bundle: Bundle?) =
        NavArgs(
            monthlySelection = monthlySelectionUiStateNavType.safeGet(bundle, "monthlySelection")
                ?: throw RuntimeException("'monthlySelection' argument is mandatory, but was not present!")
            
        )
    
    /**
     * Uses the same nav type and key as the Bundle overload, so encoding and decoding stay
     * symmetric.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AvailabilityRepeatMonthlyScreenDestination.NavArgs
            {
        val monthlySelection =
            monthlySelectionUiStateNavType.get(savedStateHandle, "monthlySelection")
                ?: throw RuntimeException("'monthlySelection' argument is mandatory, but was not present!")
        return NavArgs(monthlySelection)
    }
    /**
     * The whole state object becomes one path segment. Any change to how
     * monthlySelectionUiStateNavType encodes it must still decode in argsFrom.
     */
    operator fun invoke(monthlySelection: MonthlySelectionUiState): Direction
            {
        val route0 = baseRoute
        val arg0 = monthlySelectionUiStateNavType.serializeValue(monthlySelection)
        
        return Direction("$route0/$arg0")
    }
    /**
     * Delegates to the typed invoke so both paths build identical routes.
     */
    override fun invoke(navArgs: AvailabilityRepeatMonthlyScreenDestination.NavArgs): Direction =
        invoke(
            monthlySelection = navArgs.monthlySelection
        )
    @Composable
    override fun DestinationScope<AvailabilityRepeatMonthlyScreenDestination.NavArgs>.Content() {
        val annotatedDeps =  buildDependencies()
        val navArgs = this.navArgs
        val monthlySelection = navArgs.monthlySelection
        with(this as DestinationScopeWithNoDependencies<AvailabilityRepeatMonthlyScreenDestination.NavArgs>) {
            // resultBackNavigator<MonthlySelectionUiState>() lets the screen send a selection back
            // to the screen that opened it. ScreenNavigator is required from the built
            // dependencies.
            AvailabilityRepeatMonthlyScreen(
                monthlySelection = monthlySelection,
                resultNavigator = resultBackNavigator<MonthlySelectionUiState>(),
                navigator = annotatedDeps.require<ScreenNavigator>()
                
            )
        }
    }
    data class NavArgs(
        val monthlySelection: MonthlySelectionUiState
    )
    /**
     * The only declared argument, using the custom nav type that also serializes and parses it in
     * invoke and argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("monthlySelection") {
                type = monthlySelectionUiStateNavType
            }
        )
}
