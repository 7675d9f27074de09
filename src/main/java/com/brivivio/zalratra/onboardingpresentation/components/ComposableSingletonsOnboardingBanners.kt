/*
 * Wraps each onboarding banner composable in an internal parameterless lambda, so callers can
 * invoke it as a plain @Composable () -> Unit.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable

// One composable lambda per onboarding banner state, each using the banner's defaults

internal val readOnlyBanner: @Composable () -> Unit = {
    ReadOnlyBanner()
}

internal val viewOnlyBanner: @Composable () -> Unit = {
    ViewOnlyBanner()
}

internal val completedBanner: @Composable () -> Unit = {
    CompletedBanner()
}

internal val waivedBanner: @Composable () -> Unit = {
    WaivedBanner()
}

internal val pendingApprovalBanner: @Composable () -> Unit = {
    PendingApprovalBanner()
}

/**
 * Unlike the other banners here, this one passes a fixed rejection message as its first argument.
 */
internal val declinedBanner: @Composable () -> Unit = {
    DeclinedBanner("Your task has been rejected")
}
