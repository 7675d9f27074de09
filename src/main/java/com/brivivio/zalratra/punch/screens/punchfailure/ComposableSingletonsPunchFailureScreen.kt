/*
 * Holds reusable composable lambdas for the punch failure screen: a top bar label from a string
 * resource, and screen content built with fixed text and an empty action.
 */
package com.brivivio.zalratra.punch.screens.punchfailure

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

/**
 * Runs with PctyTopBarLabelContent as its receiver, so it can only be invoked inside that scope;
 * the label text is resolved at composition time.
 */
internal val lambda_1: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        stringResource(R.string.home_screen_punch_title_failure_next_step),
    )
}

// Sample content for the punch failure screen with a no-op action.
internal val lambda_2: @Composable () -> Unit = {
    PunchFailureScreenContent(
        "Hello there",
        "General Kenobi. You're a bold one.",
        {},
    )
}
