/*
 * Offers two ways to react to screen events. The class is a suspend function of a CoroutineScope:
 * it collects a flow of UI events into an EventCollector, which hands each event to
 * ProcessEventEffect in that scope. The composable with the same name collects attachment events
 * itself while the lifecycle is at least STARTED. It shows a snackbar message when processing or
 * uploading fails, and calls the navigator for the selection, home and back events.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class EventObservingEffect(
    private val source: Flow<PctyUiEvent>,
    private val navigator: OnboardingScreenNavigator,
    private val resultNavigator: ResultBackNavigator,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val documentPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
): suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the source completes or the caller is cancelled. The scope argument only
     * decides where each event's handler is launched; collection itself runs in the calling
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        source.collect(
            EventCollector(
                scope = scope,
                navigator = navigator,
                resultNavigator = resultNavigator,
                galleryPickerLauncher = galleryPickerLauncher,
                documentPickerLauncher = documentPickerLauncher,
                snackbarHostState = snackbarHostState,
                context = context,
            ),
        )
    }
}

@Composable
internal fun EventObservingEffect(
    eventFlow: Flow<I9AttachmentsEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context = LocalContext.current,
) {
    // Read here during composition because a CompositionLocal cannot be read inside the
    // LaunchedEffect's coroutine.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed only on the flow, so passing a new flow instance restarts collection. Later changes to
    // the navigator, snackbar state or context do not restart it, and the values captured at
    // launch stay in use.
    LaunchedEffect(eventFlow) {
        // Events are only collected while the screen is at least started.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // This collection is cancelled when the lifecycle drops below STARTED and starts
            // afresh on return. Whether events emitted in between are seen depends on how the flow
            // buffers them.
            eventFlow.collect { event ->
                when (event) {
                    I9AttachmentsEvent.FailedToProcessDocument -> {
                        snackbarHostState.showToast(
                            context = context,
                            key = FAILED_TO_PROCESS_KEY,
                            quoteId = R.string.onboarding_i9_attachments_failed_to_process_toast
                        )
                    }

                    I9AttachmentsEvent.FailedToUploadDocument -> {
                        snackbarHostState.showToast(
                            context = context,
                            key = FAILED_TO_UPLOAD_KEY,
                            quoteId = R.string.onboarding_i9_attachments_failed_to_upload_image_toast
                        )
                    }

                    I9AttachmentsEvent.NavigateToDocumentSelection -> {
                        navigator.toI9DocumentSelectionScreen()
                    }

                    I9AttachmentsEvent.NavigateHome -> {
                        navigator.toHomepageScreen()
                    }

                    I9AttachmentsEvent.NavigateBack -> {
                        navigator.upPress()
                    }

                    is I9AttachmentsEvent.DisplayMessage -> {}
                }
            }
        }
    }
}
