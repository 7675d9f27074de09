package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.securityarea.R

import kotlin.time.Duration.Companion.seconds

import kotlinx.datetime.Clock

/**
 * Composable lambdas of the stepped-up authentication OTP screen: the top bar title and the preview states.
 */
public object `ComposableSingletons$SteppedUpAuthOtpScreenKt` {
    /**
     * Top bar title content, run with PctyTopBarLabelContent as its receiver. It is kept in a
     * single val, so every composition that uses it gets the same lambda instance. The text is
     * looked up with stringResource while composing, so it follows the current resource
     * configuration, such as the locale, rather than being fixed when the value is created.
     */
    internal val `lambda$391404623`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.sua_top_bar_title))
    }

    // Default content state with a fresh expiration
    internal val `lambda$_210011623`: @Composable () -> Unit = {
        val uiState = SteppedUpAuthOtpViewModel.UiState.Content(
            "(555) 555-555",
            "",
            Clock.System.now()
        )
        SteppedUpAuthOtpScreen(
            uiState,
            {},
            {},
            {},
            {},
            {}
        )
    }

    // Content state with the fourth flag set
    internal val `lambda$_350634938`: @Composable () -> Unit = {
        val uiState = SteppedUpAuthOtpViewModel.UiState.Content(
            "(555) 555-555",
            "",
            Clock.System.now(),
            true
        )
        SteppedUpAuthOtpScreen(
            uiState,
            {},
            {},
            {},
            {},
            {}
        )
    }

    // Content state with an entered code and a timestamp 15 seconds in the past
    internal val `lambda$1392338778`: @Composable () -> Unit = {
        val expirationTime = Clock.System.now()

        val uiState = SteppedUpAuthOtpViewModel.UiState.Content(
            "(555) 555-555",
            "555",
            expirationTime - 15.seconds
        )

        SteppedUpAuthOtpScreen(
            uiState,
            {},
            {},
            {},
            {},
            {}
        )
    }
}
