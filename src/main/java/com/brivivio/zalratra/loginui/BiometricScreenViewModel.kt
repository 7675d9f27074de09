/*
 * Turns user actions and biometric prompt results into stored biometric settings and one-off UI
 * events, which the screen collects through uiEvent. Each handler runs in a coroutine started by
 * the imported launch helper. onEnter records whether biometrics are enrolled, and onReenter
 * compares against that record, so onEnter is expected to run first.
 */
package com.brivivio.zalratra.loginui

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class BiometricScreenViewModel(
    private val setBiometricEnabledUseCase: SetBiometricEnabledUseCase,
    private val setBiometricsSkippedUseCase: SetBiometricsSkippedUseCase,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object OpenBiometricsPrompt : UiEvent
        data object SkipBiometricsSetup : UiEvent
        data class OnBiometricResult(
            val biometricsPromptResult: BiometricsPromptResult
        ) : UiEvent
    }

    /**
     * Starts false, so if onReenter runs without an earlier onEnter, an already enrolled device
     * counts as newly enrolled and the prompt opens.
     */
    private var wasBiometricEnrolled: Boolean = false
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun processBiometricsPromptResult(biometricResult: BiometricsPromptResult) {
        launch {
            // Canceled leaves the stored setting unchanged, Error stores false and Success stores
            // true; every result is still forwarded to the screen afterwards.
            when (biometricResult) {
                is BiometricsPromptResult.Canceled -> {}
                is BiometricsPromptResult.Error -> setBiometricEnabledUseCase(false)
                is BiometricsPromptResult.Success -> setBiometricEnabledUseCase(true)
            }
            _uiEvent.send(UiEvent.OnBiometricResult(biometricResult))
        }
    }

    fun onSetBiometricsClick() {
        launch {
            openBiometricsPrompt()
        }
    }

    fun onSkipClick() {
        launch {
            // The skip flag is stored before the event is sent, so the setting is saved before the
            // screen is told.
            setBiometricsSkippedUseCase(true)
            _uiEvent.send(UiEvent.SkipBiometricsSetup)
        }
    }

    fun onEnter() {
        launch {
            wasBiometricEnrolled = biometricAvailabilityProvider.isEnrolled()
        }
    }

    // Opens the prompt if biometrics were enrolled since the screen was last entered
    fun onReenter() {
        launch {
            val isEnrolled = biometricAvailabilityProvider.isEnrolled()
            if (!wasBiometricEnrolled && isEnrolled) {
                openBiometricsPrompt()
            }
            wasBiometricEnrolled = isEnrolled
        }
    }

    private suspend fun openBiometricsPrompt() {
        _uiEvent.send(UiEvent.OpenBiometricsPrompt)
    }
}
