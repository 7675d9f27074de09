/*
 * Turns a flow of UI events from the I9 employment verification view model into snackbars,
 * external links, opened files and screen navigation. While the lifecycle is at least STARTED it
 * collects the flow, and it handles each event in its own child coroutine, so collection moves on
 * without waiting for that handling to finish. Collection is cancelled when the lifecycle drops
 * below STARTED and starts again when it returns.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Lifecycle.observeUiEvents(
    source: Flow<PctyUiEvent>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navigator: OnboardingScreenNavigator,
) {
    // repeatOnLifecycle suspends until the lifecycle is DESTROYED, so this function returns only
    // then.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect { event ->
            launch {
                // The cast requires every event in the flow to be this screen's UiEvent; any other
                // PctyUiEvent throws a ClassCastException inside the launched coroutine.
                when (val uiEvent = event as UiEvent) {
                    is UiEvent.Error -> {
                        snackbarHostState.showLegacyPctySnackbar(
                            message = uiEvent.message.asString(context),
                            type = PctyLegacySnackbarType.Failure,
                        )
                    }

                    is UiEvent.NavigateToUrl -> {
                        context.routeToExternalUri(uiEvent.url)
                    }

                    is UiEvent.OpenFile -> {
                        context.openActionView(
                            uiEvent.file,
                            uiEvent.file.absolutePath,
                        )
                    }

                    is UiEvent.Navigate -> {
                        // Back and forward navigation both go through the injected navigator
                        // rather than the context.
                        navigator.navigate(uiEvent.destination)
                    }

                    is UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }
                }
            }
        }
    }
}
