package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.runtime.Composable

// Preview content for the nearly done screen, with no-op callbacks.
internal val nearlyDonePreviewContent: @Composable () -> Unit = {
    OnboardingNearlyDoneContent(
        {},
        {},
        {},
    )
}
