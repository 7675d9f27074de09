package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator

/**
 * The footer a paged list shows while its next page loads: a progress indicator centred across the
 * list's width.
 */
@Composable
fun PaginationIndicator() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        PctyCircularProgressIndicator()
    }
}
