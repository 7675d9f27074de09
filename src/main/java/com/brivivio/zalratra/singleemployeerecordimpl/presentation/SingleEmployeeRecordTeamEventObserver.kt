/*
 * Turns team-screen UI events into navigation by collecting the event flow, casting each event to
 * the view model's event type, and launching a coroutine on the given scope that builds navigation
 * arguments from the event and passes them to the screen navigator. Person-record events open the
 * person record, and recognition events open the give-recognition screen.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until uiEvents completes, because collect returns only then.
 */
suspend fun observeEvents(
    scope: CoroutineScope,
    uiEvents: Flow<PctyUiEvent>,
    screenNavigator: ScreenNavigator,
) {
    // Each event gets its own coroutine on scope, so collection does not wait for a navigation
    // call to finish.
    uiEvents.collect { eventRaw ->
        scope.launch {
            // An event that is not a SingleEmployeeRecordTeamViewModel.UiEvent makes this cast
            // throw inside the launched coroutine.
            when (val event = eventRaw as SingleEmployeeRecordTeamViewModel.UiEvent) {
                is SingleEmployeeRecordTeamViewModel.UiEvent.OpenSingleEmployeeRecord -> {
                    // The arguments are positional, so their order must match the constructor.
                    val navArgs = SingleEmployeeRecordNavArgs(
                        event.personId,
                        event.employeeId,
                        event.companyId
                    )
                    screenNavigator.navigate(DestinationTo.SingleEmployeeRecord.PersonRecord(navArgs))
                }

                is SingleEmployeeRecordTeamViewModel.UiEvent.GiveRecognition -> {
                    val navArgs = GiveRecognitionNavArgs(
                        event.employeeId,
                        event.fullName,
                        event.companyId
                    )
                    screenNavigator.navigate(DestinationTo.RecognitionAndRewards.GiveRecognition(navArgs))
                }
            }
        }
    }
}
