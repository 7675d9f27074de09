/*
 * Turns UI events from a flow into navigation calls or success snackbars while the lifecycle is at
 * least STARTED. repeatOnLifecycle cancels collection when the lifecycle falls below STARTED and
 * starts collecting again when it returns to STARTED. Navigation goes through the shared
 * ScreenNavigator, and snackbar text is resolved from the given Context.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.showPctySnackbar
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securitysettings.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until the lifecycle is destroyed, so the caller must run it in a coroutine it is
 * willing to keep busy.
 */
internal suspend fun eventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context
): Unit = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // The launched children belong to the repeatOnLifecycle scope, so a snackbar still showing is
    // cancelled once the lifecycle drops below STARTED.
    source.collect { event ->
        // Each event is handled in its own coroutine so a pending snackbar does not block collection
        launch {
            // The source must emit only SecuritySettingsViewModel.UiEvent values; any other
            // PctyUiEvent fails this cast and throws inside the launched coroutine.
            when (val uiEvent = event as SecuritySettingsViewModel.UiEvent) {
                is SecuritySettingsViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                is SecuritySettingsViewModel.UiEvent.NavigateToSecurityArea -> {
                    // SteppedUpAuthentication opens a bottom sheet, while HighSecure opens a
                    // full-screen destination built with true.
                    when (uiEvent.securityAreaType) {
                        is SecurityAreaType.Required.SteppedUpAuthentication -> navigator.navigate(
                            DestinationTo.SecurityArea.SteppedUpAuthentication.BottomSheet
                        )

                        is SecurityAreaType.Required.HighSecure -> navigator.navigate(
                            DestinationTo.SecurityArea.HighSecure.FullScreen(true)
                        )
                    }
                }

                is SecuritySettingsViewModel.UiEvent.ShowPasswordResetEmailSent -> snackbarHostState
                    .showPctySnackbar(
                        message = context.getString(R.string.security_settings_password_reset_email_sent),
                        type = PctySnackbarType.Success()
                    )

                is SecuritySettingsViewModel.UiEvent.ShowChallengeQuestionsResetSuccess -> snackbarHostState
                    .showPctySnackbar(
                        message = context.getString(R.string.security_settings_challenge_questions_reset_success),
                        type = PctySnackbarType.Success()
                    )
            }
        }
    }
}
