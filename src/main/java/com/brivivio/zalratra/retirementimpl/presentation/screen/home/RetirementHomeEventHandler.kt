/*
 * Turns one retirement home UI event into an action: going up, opening the contribution info,
 * contribution history or year picker screen, or opening an external URL and logging the result.
 * UiEventCollector builds a new handler for each event and calls handle() once. That call reads
 * only the event, the navigator and the Android context passed in at construction.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import android.content.Context

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionHistoryScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionInfoScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.YearPickerScreenDestination

class RetirementHomeEventHandler(
    private val event: PctyUiEvent,
    private val navigator: ScreenNavigator,
    private val context: Context,
) {
    fun handle() {
        // The cast assumes every event reaching here is a RetirementHomeViewModel.UiEvent. Any
        // other PctyUiEvent throws ClassCastException before any branch runs.
        when (val uiEvent = event as RetirementHomeViewModel.UiEvent) {
            is RetirementHomeViewModel.UiEvent.NavigateUp -> {
                navigator.navigateUp()
            }

            is RetirementHomeViewModel.UiEvent.NavigateToContributionInfo -> {
                navigator.navigate(
                    ContributionInfoScreenDestination()
                )
            }

            is RetirementHomeViewModel.UiEvent.NavigateToContributionHistory -> {
                // The history screen gets the navArgs carried by the event unchanged, so the view
                // model decides which contributions it shows.
                navigator.navigate(
                    ContributionHistoryScreenDestination(
                        navArgs = uiEvent.navArgs,
                    )
                )
            }

            is RetirementHomeViewModel.UiEvent.NavigateToUrl -> {
                // routeToExternalUri reports its outcome as a Boolean. A failure is only logged at
                // error level, with no fallback navigation. Both messages include the full URL.
                if (context.routeToExternalUri(uiEvent.url)) {
                    Logger.info(
                        message = "Home: Successfully opened provider url ${uiEvent.url}",
                        category = LogCategory.Retirement,
                    )
                } else {
                    Logger.error(
                        message = "Home: Failed to open provider url ${uiEvent.url}",
                        category = LogCategory.Retirement,
                    )
                }
            }

            is RetirementHomeViewModel.UiEvent.NavigateToYearFilterPicker -> {
                // The year picker takes the event's navArgs positionally, unlike the named
                // argument used for contribution history.
                navigator.navigate(
                    YearPickerScreenDestination(
                        uiEvent.navArgs,
                    )
                )
            }
        }
    }
}
