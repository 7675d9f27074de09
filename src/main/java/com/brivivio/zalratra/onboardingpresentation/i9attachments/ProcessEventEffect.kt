/*
 * Handles one UI event. It narrows the event to the view model's UiEvent type, builds the two
 * no-app toast callbacks from the context, and passes them, with the navigators, pickers and
 * snackbar state, to process, which carries out the event's action.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator

class ProcessEventEffect(
    private val event: PctyUiEvent,
    private val navigator: OnboardingScreenNavigator,
    private val resultNavigator: ResultBackNavigator,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val documentPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : suspend () -> Unit {

    override suspend operator fun invoke() {

        // The cast smart-casts event for the rest of invoke. Any other PctyUiEvent throws
        // ClassCastException here, before any toast callback is built or process is called.
        event as I9AttachmentAddDocumentsViewModel.UiEvent

        val showNoImageAppToast = ShowNoImageAppToast(context)
        val showNoDocumentAppToast = ShowNoDocumentAppToast(context)

        process(
            event,
            navigator,
            resultNavigator,
            galleryPickerLauncher,
            documentPickerLauncher,
            showNoImageAppToast,
            showNoDocumentAppToast,
            snackbarHostState,
        )
    }
}
