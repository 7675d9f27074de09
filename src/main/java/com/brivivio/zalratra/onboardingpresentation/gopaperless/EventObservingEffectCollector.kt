/*
 * Reacts to each UI event by navigating, opening a file or showing an error snackbar, all within
 * the supplied scope. Because emit only starts a coroutine and returns, collection moves on to the
 * next event without waiting for the previous handler to finish.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EventObservingEffectCollector(
  private val scope: CoroutineScope,
  private val navigator: OnboardingScreenNavigator,
  private val snackbarHostState: SnackbarHostState,
  private val genericErrorMessage: String,
  private val context: Context,
) : FlowCollector<PctyUiEvent> {
  // Each event is handled in its own coroutine launched in the collecting scope.
  override suspend fun emit(value: PctyUiEvent): Unit {
    scope.launch {
      // Every value must be a UiEvent, or the cast throws inside the launched coroutine. Signature
      // events go to fixed destinations or to one carrying the agreement. OpenFile passes the file
      // and its absolute path to openActionView. An ApiError with a null message shows
      // genericErrorMessage as a failure snackbar.
      when (val event = value as UiEvent) {
        is UiEvent.RequestSignaturePad -> navigator.navigate(OnboardingDestinationTo.Signature.SignatureDrawScreen)
        is UiEvent.NavigateUp -> navigator.navigateUp()
        is UiEvent.OpenFile -> { context.openActionView(event.file, event.file.absolutePath) }
        is UiEvent.SelectSignature -> navigator.navigate(OnboardingDestinationTo.Signature.SelectSignature)
        is UiEvent.ShowSignatureAgreement -> navigator.navigate(OnboardingDestinationTo.Signature.SignatureAgreement(event.agreement))
        is UiEvent.ApiError -> snackbarHostState.showLegacyPctySnackbar(event.message ?: genericErrorMessage, PctyLegacySnackbarType.Failure)
      }
    }
  }
}
