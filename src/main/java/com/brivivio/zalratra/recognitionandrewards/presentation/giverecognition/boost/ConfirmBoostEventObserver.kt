/*
 * Turns events from the boost confirmation screen into navigation by handling each collected event
 * in its own coroutine on the given scope. Cancel and Confirm pop back with a false or true
 * result, and the two profile events open a new destination.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecipientProfileSearchScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends while source is being collected, and returns only when the flow completes or the
 * calling coroutine is cancelled.
 */
suspend fun observeConfirmBoostEvents(
    scope: CoroutineScope,
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<Boolean>,
    navigator: ScreenNavigator,
) {
    // Each event gets its own coroutine on scope, so a slow navigation call does not hold up
    // collecting the next event.
    source.collect { event ->
        scope.launch { handleIndependentActionResult(event, resultNavigator, navigator) }
    }
}

private fun handleIndependentActionResult(
    event: PctyUiEvent,
    resultNavigator: ResultBackNavigator<Boolean>,
    navigator: ScreenNavigator,
) {
    // The cast expects source to emit only ConfirmBoostRecognitionViewModel.UiEvent; any other
    // PctyUiEvent throws ClassCastException inside the launched coroutine.
    when (val event = event as ConfirmBoostRecognitionViewModel.UiEvent) {
        is ConfirmBoostRecognitionViewModel.UiEvent.Cancel -> resultNavigator.navigateBack(result = false)
        is ConfirmBoostRecognitionViewModel.UiEvent.Confirm -> resultNavigator.navigateBack(result = true)
        is ConfirmBoostRecognitionViewModel.UiEvent.NavigateToSocialProfile -> {
            navigator.navigate(
                DestinationTo.People.profile(
                    event.companyId,
                    event.employeeId
                )
            )
        }

        is ConfirmBoostRecognitionViewModel.UiEvent.NavigateToProfileSearch -> navigator.navigate(
            RecipientProfileSearchScreenDestination(
                RecipientProfileSearchNavArgs(
                    event.recipients
                )
            )
        )
    }
}
