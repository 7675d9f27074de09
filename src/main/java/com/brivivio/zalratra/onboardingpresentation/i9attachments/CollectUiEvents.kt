/*
 * Turns each UI event from I9AttachmentsViewModel into an action: navigating up, moving to a
 * destination built from the event's fields, showing a failure snackbar, or opening an external
 * URL. Collection suspends the caller until the flow completes or the scope is cancelled, while
 * each event is handled in its own coroutine launched in the receiver scope.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * The context serves both to read the fallback error text and to open external URLs, while the
 * navigator receives every in-app route.
 */
internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    source.collect {
        // Launching one coroutine per event lets a handler that suspends run without delaying
        // collection of the next event, so handlers may overlap and finish out of order.
        launch {
            // The cast assumes every emitted event is an I9AttachmentsViewModel.UiEvent; any other
            // PctyUiEvent throws ClassCastException inside the launched coroutine.
            when (val event = it as I9AttachmentsViewModel.UiEvent) {
                is I9AttachmentsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                is I9AttachmentsViewModel.UiEvent.NavigateToDocumentPreview -> navigator.navigate(
                    OnboardingDestinationTo.Tasks.I9Attachment.DocumentsOverview(event.parameters)
                )

                is I9AttachmentsViewModel.UiEvent.SubmitError -> {
                    // A null message falls back to the general error string resource.
                    snackbarHostState.showLegacyPctySnackbar(
                        message = event.message
                            ?: context.getString(R.string.general_error),
                        type = PctyLegacySnackbarType.Failure,
                    )
                }

                is I9AttachmentsViewModel.UiEvent.NavigateToTypeSelection -> {
                    // Passes the event's five fields positionally, so their order must match the
                    // TypeSelection constructor.
                    navigator.navigate(
                        OnboardingDestinationTo.Tasks.I9Attachment.TypeSelection(
                            event.type,
                            event.documents,
                            event.removeDocumentAlertType,
                            event.citizenshipStatus,
                            event.eVerifyEnabled
                        )
                    )
                }

                is I9AttachmentsViewModel.UiEvent.NavigateToDocumentUploads -> navigator.navigate(
                    OnboardingDestinationTo.Tasks.I9Attachment.DocumentUpload(
                        event.taskId,
                        event.type,
                        event.document,
                        OnboardingDestinationTo.Tasks.I9Attachment.DocumentUpload.DocumentsData(
                            event.documentFront,
                            event.documentBack,
                            event.supportingDocument1,
                            event.supportingDocument2
                        ),
                        event.allowDraftValues,
                        event.initialFileGuidsLinkedWithTask
                    )
                )
                is I9AttachmentsViewModel.UiEvent.NavigateToExternalUrl -> context.routeToExternalUri(event.url)
            }
        }
    }
}
