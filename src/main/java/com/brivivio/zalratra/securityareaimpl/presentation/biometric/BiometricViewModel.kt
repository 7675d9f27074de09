/*
 * Turns biometric prompt outcomes into one-shot ForwardResult events that the screen collects from
 * uiEvent. Prompt results other than Canceled pass through unchanged. The skip button sends a
 * Canceled result with Reason.NotSet instead.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.biometric

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.biometric.Reason
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class BiometricViewModel : ViewModel(), GlobalViewModel {
    /**
     * Events are sent from coroutines started by launch and read only through uiEvent. Buffering
     * and delivery follow UiEventChannel.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun processBiometricsPromptResults(biometricResult: BiometricsPromptResult) {
        launch {
            // A canceled prompt forwards nothing
            if (biometricResult is BiometricsPromptResult.Canceled) return@launch

            _uiEvent.send(UiEvent.ForwardResult(biometricResult))
        }
    }

    /**
     * Skipping forwards a canceled result.
     */
    fun onSkipClick() {
        // Within this class, this is the only path that emits a Canceled result, because canceled
        // prompt results return early above.
        launch { _uiEvent.send(UiEvent.ForwardResult(BiometricsPromptResult.Canceled(Reason.NotSet))) }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ForwardResult(val biometricResult: BiometricsPromptResult): UiEvent
    }
}
