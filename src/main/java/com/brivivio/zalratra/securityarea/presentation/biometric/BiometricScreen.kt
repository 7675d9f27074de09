/*
 * Shows the biometric enrolment screen and connects it to its view model, resolved through Koin in
 * the scope picked below. The model's one-shot events drive the flow: ShowBiometricsPrompt runs
 * the system prompt in AddBiometrics mode and hands the outcome back to the model, while
 * ForwardResult returns a result to the previous screen through the navigator.
 */
package com.brivivio.zalratra.securityarea.presentation.biometric

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.Biometrics
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.loginui.BiometricScreenUi
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun BiometricScreen(resultNavigator: ResultBackNavigator<BiometricsPromptResult>) {
    val applicationContext = LocalContext.current
    val scope = if (BiometricViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val model = koinViewModel<BiometricViewModel>(scope = scope)
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(uiEvent) {
        // Events are collected only while the screen is at least STARTED, so collection pauses in
        // the background and resumes on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is BiometricViewModel.UiEvent.ShowBiometricsPrompt -> {
                            // The composition's context must be a FragmentActivity, or this cast
                            // throws.
                            val activity = applicationContext as FragmentActivity
                            val biometrics = Biometrics.create(activity)
                            // Suspends until the user finishes or dismisses the prompt.
                            val biometricsPromptResult = biometrics.showBiometricsPrompt(BiometricMode.AddBiometrics)
                            model.processBiometricsPromptResults(biometricsPromptResult)
                        }
                        is BiometricViewModel.UiEvent.ForwardResult -> resultNavigator.navigateBack(
                            result = uiEvent.biometricResult
                        )
                    }
                }
            }
        }
    }

    ScreenLifecycleObserver(
        onEnter = { model.onEnter() },
        onReenter = { model.onReenter() }
    )

    // Inside with, the function references bind to this model instance.
    with(model) {
        BiometricScreenUi(
            onSkipClick = ::onSkipClick,
            onNextClick = ::onNextClick
        )
    }
}
