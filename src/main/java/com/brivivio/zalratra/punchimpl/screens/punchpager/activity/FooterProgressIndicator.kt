package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Spinner row at the foot of the activity list while the next page of days loads.
 */
@Composable
internal fun FooterProgressIndicator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        contentAlignment = Alignment.Center,
    ) {
        PctyCircularProgressIndicator()
    }
}
