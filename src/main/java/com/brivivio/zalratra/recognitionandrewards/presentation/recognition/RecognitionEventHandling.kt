/*
 * Maps a recognition-screen UI event to at most one navigator call, building each destination and
 * its arguments from the event's fields. The filter pickers open with the Recognition repository
 * qualifier, the people-group picker gets its header as an already resolved string, and the
 * recipient picker gets the event's selected-recipients JSON. Recognition detail opens with the
 * pager screen's route as parentRoute. The badge picker opens only once filters have loaded, which
 * is why the current UI state is passed in.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import android.content.Context
import androidx.compose.runtime.State
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.navigation.RecognitionAndRewardsDestinationTo
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState

/**
 * The context is used only to resolve the people-group filter header text, and uiStateDelegate is
 * read only for the badge picker; every other branch depends on the event and the navigator alone.
 */
internal fun handleRecognitionEvent(
    event: PctyUiEvent,
    navigator: ScreenNavigator,
    context: Context,
    uiStateDelegate: State<UiState>
) {
    // event must be a RecognitionViewModel.UiEvent, because any other PctyUiEvent makes this cast
    // throw ClassCastException. An event of a type not matched below does nothing.
    when (val uiEvent = event as RecognitionViewModel.UiEvent) {
        is UiEvent.ShowPeopleGroupFilterPicker -> navigator.navigate(
            PeopleGroupFilterPickerScreenDestination(
                PeopleGroupFilterParameters(
                    RecognitionFilterRepositoryQualifier.Recognition,
                    uiEvent.filter.headerText.asString(context)
                )
            )
        )

        is UiEvent.ShowDateRangeFilterPicker -> navigator.navigate(
            DateRangeFilterPickerScreenDestination(RecognitionFilterRepositoryQualifier.Recognition)
        )

        is UiEvent.ShowRecipientFilterPicker -> navigator.navigate(
            DestinationTo.PeopleFinder.Filter(uiEvent.selectedRecipientsJson)
        )

        is UiEvent.ShowBadgeFilterPicker -> {
            // Reads the state when the event is handled, so a tap made while loading is ignored
            // rather than queued until the filters arrive.
            val currentUiState = uiStateDelegate.value.filtersUiState
            // Only Loaded leads to navigation, and the destination receives the qualifier rather
            // than the loaded filters themselves.
            when (currentUiState) {
                // Filters are not available yet, so there is nothing to pick from
                UiState.FiltersUiState.Loading -> Unit
                is UiState.FiltersUiState.Loaded ->
                    navigator.navigate(
                        BadgeFilterScreenDestination(
                            RecognitionFilterRepositoryQualifier.Recognition
                        )
                    )
            }
        }

        is UiEvent.ShowRecognitionDetail -> navigator.navigate(
            DestinationTo.RecognitionAndRewards.RecognitionDetail(
                RecognitionDetailNavArgs(
                    recognitionId = uiEvent.recognitionId
                )
            ),
            NavigationOptions(
                parentRoute = RecognitionAndRewardsPagerScreenDestination.route,
            )
        )

        is UiEvent.RecognizeRecommended -> navigator.navigate(
            DestinationTo.RecognitionAndRewards.GiveRecognition(uiEvent.navArgs)
        )

        is UiEvent.NavigateToGiveRecognition -> navigator.navigate(
            DestinationTo.RecognitionAndRewards.GiveRecognition()
        )

        is UiEvent.NavigateUp -> navigator.navigateUp()

        is UiEvent.NavigateToSocialProfile -> navigator.navigate(
            DestinationTo.People.profile(
                companyId = uiEvent.companyId,
                employeeId = uiEvent.employeeId
            )
        )

        is UiEvent.NavigateToSettings -> navigator.navigate(
            RecognitionAndRewardsDestinationTo.WorkplaceSettings
        )
    }
}
