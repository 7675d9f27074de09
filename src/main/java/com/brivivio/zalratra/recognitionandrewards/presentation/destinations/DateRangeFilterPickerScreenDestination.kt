/*
 * Declares the navigation destination for a date range filter picker shown as a bottom sheet, with
 * one mandatory argument, filterSource. Callers build a Direction through invoke, which serializes
 * the argument into the route. On arrival, argsFrom rebuilds NavArgs from a Bundle or
 * SavedStateHandle with the same nav type. Content then passes the argument and a result navigator
 * to DateRangeFilterPickerScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangeFilterPickerScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.recognitionFilterRepositoryQualifierEnumNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object DateRangeFilterPickerScreenDestination : RecognitionandrewardsTypedDestination<DateRangeFilterPickerScreenDestination.NavArgs> {
    override val baseRoute: String = "date_range_filter_picker_screen"

    /**
     * The {filterSource} placeholder must keep the same name as the navArgument below and the keys
     * read in argsFrom, or the argument will not be found.
     */
    override val route: String = "${baseRoute}/{filterSource}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("filterSource") {
                    // The same nav type also serializes in invoke and parses in argsFrom, so the
                    // route value goes through one converter in both directions.
                    type = recognitionFilterRepositoryQualifierEnumNavType
                }
            )}

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        filterSource = navArgs.filterSource
    )

    operator fun invoke(filterSource: RecognitionFilterRepositoryQualifier): Direction {
        return Direction(
            route = "$baseRoute/${recognitionFilterRepositoryQualifierEnumNavType.serializeValue(filterSource)}"
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val filterSource = navArgs.filterSource
        // The picker sends its chosen range back to the opening screen as a DateRangePickerResult
        // through this navigator.
        val innerNavigator = resultBackNavigator<DateRangePickerResult>(
        )

        DateRangeFilterPickerScreen(
            filterSource = filterSource,
            backNavigator = innerNavigator
        )
    }

    /**
     * A null from safeGet ends in a RuntimeException, because NavArgs has no nullable or default
     * filterSource.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            filterSource = recognitionFilterRepositoryQualifierEnumNavType.safeGet(bundle, "filterSource")
                ?: throw RuntimeException("'filterSource' argument is mandatory, but was not present!")
        )
    }

    /**
     * Keeps the same mandatory rule as the Bundle variant, for callers holding only a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            filterSource = recognitionFilterRepositoryQualifierEnumNavType.get(savedStateHandle, "filterSource")
                ?: throw RuntimeException("'filterSource' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val filterSource: RecognitionFilterRepositoryQualifier,
    )
}
