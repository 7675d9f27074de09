/*
 * Collects a flow of PctyUiEvent values and turns each one into a side effect: back navigation, a
 * failure snackbar, a captive DocuSign signing session, an external URI, or opening a file. emit
 * does no work itself. It launches a coroutine in the given scope and returns at once, so events
 * are handled alongside later ones and stop if that scope is cancelled. The view model is held
 * only to be passed to the signing delegate.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.dalvoza.androidsdk.DocuSign
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles each emitted [UiEvent] in a new coroutine launched in [scope].
 */
class EmploymentEligibilityEventCollector(
    private val scope: CoroutineScope,
    private val navigator: OnboardingScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: EmploymentEligibilityViewModel
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Every emitted value must be a UiEvent; any other PctyUiEvent makes this cast throw
            // inside the launched coroutine rather than in emit.
            when (val event = value as UiEvent) {
                is UiEvent.NavigateUp -> navigator.navigateUp()

                is UiEvent.ApiError -> {
                    // The message is resolved to text with the held context only when the event is
                    // handled.
                    snackbarHostState.showLegacyPctySnackbar(
                        message = event.message.asString(context),
                        type = PctyLegacySnackbarType.Failure
                    )
                }

                is UiEvent.StartDocuSign -> {
                    // The event's URL and envelope ID go to the signing delegate, with null in the
                    // fourth position and the view model last.
                    DocuSign.getInstance().getSigningDelegate().launchCaptiveSigning(
                        context,
                        event.url,
                        event.envelopeId,
                        null,
                        viewModel
                    )
                }

                is UiEvent.NavigateToUrl -> {
                    context.routeToExternalUri(event.uri)
                }

                is UiEvent.OpenFile -> {
                    // The file's absolute path is used as the file name.
                    context.openActionView(
                        file = event.file,
                        fileName = event.file.absolutePath
                    )
                }
            }
        }
    }
}
