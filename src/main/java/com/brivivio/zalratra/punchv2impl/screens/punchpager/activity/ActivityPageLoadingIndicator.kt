package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Spinner row appended after the last loaded day while the next page of activities loads.
 */
@Composable
internal fun ActivityPageLoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        contentAlignment = Alignment.Center,
    ) {
        PctyCircularProgressIndicator()
    }
}
