/*
 * Shows a centered, scrollable under-construction placeholder with a co-worker image, followed by
 * optional composable content from the caller.
 */
package com.brivivio.zalratra.corepresentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun CsaUnderConstructionScreen(content: @Composable (() -> Unit)? = null) {
    // verticalScroll keeps the placeholder and extra content reachable when they are taller than
    // the screen, while Center arrangement places them mid-screen when they fit.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PctyEmptyStatePlaceholder(
            message = "This page is under construction",
            type = EmptyStateType.Normal(
                imageResourceId = R.drawable.ic_co_worker
            )
        )
        // Extra content is drawn only when provided; the default null adds nothing below the
        // placeholder.
        content?.invoke()
    }
}

@Preview
@Composable
private fun CsaUnderConstructionScreenPreview() {
    // The preview renders without extra content inside the legacy theme.
    LegacyBrivivioTheme {
        CsaUnderConstructionScreen()
    }
}
