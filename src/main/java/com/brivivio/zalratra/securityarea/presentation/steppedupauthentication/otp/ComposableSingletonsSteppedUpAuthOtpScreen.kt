/*
 * Holds composable lambdas for the stepped-up authentication OTP screen: one shows the top bar
 * title from a string resource, and three render SteppedUpAuthOtpScreen with fixed Content states.
 * Each screen lambda passes no-op callbacks, so taps and typing never change what is shown.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.securityarea.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Composable lambdas used by SteppedUpAuthOtpScreen: the top bar title and sample screen states.
 */
internal object `ComposableSingletons$SteppedUpAuthOtpScreenKt` {

    /**
     * Typed with PctyTopBarLabelContent as receiver, so it can only be invoked inside that scope;
     * the title text is resolved from resources at composition.
     */
    internal val lambda_1: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.sua_top_bar_title))
    }

    /**
     * Uses an empty entered code and the current time from getNow().
     */
    internal val lambda_2: @Composable () -> Unit = {
        SteppedUpAuthOtpScreen(
            uiState = SteppedUpAuthOtpViewModel.UiState.Content("(555) 555-555", "", getNow()),
            onBackClicked = {},
            onResendOtpClicked = {},
            onVerifyClicked = {},
            onOtpChanged = {},
            onOtpSubmitted = {},
        )
    }

    /**
     * Matches lambda_2 except for the trailing true argument, so any rendered difference comes
     * from that flag.
     */
    internal val lambda_3: @Composable () -> Unit = {
        SteppedUpAuthOtpScreen(
            uiState = SteppedUpAuthOtpViewModel.UiState.Content("(555) 555-555", "", getNow(), true),
            onBackClicked = {},
            onResendOtpClicked = {},
            onVerifyClicked = {},
            onOtpChanged = {},
            onOtpSubmitted = {},
        )
    }

    // Sample state whose timestamp lies 15 seconds in the past
    internal val lambda_4: @Composable () -> Unit = {
        SteppedUpAuthOtpScreen(
            uiState = SteppedUpAuthOtpViewModel.UiState.Content("(555) 555-555", "555", getNow().minus(15.toDuration(DurationUnit.SECONDS))),
            onBackClicked = {},
            onResendOtpClicked = {},
            onVerifyClicked = {},
            onOtpChanged = {},
            onOtpSubmitted = {},
        )
    }
}
