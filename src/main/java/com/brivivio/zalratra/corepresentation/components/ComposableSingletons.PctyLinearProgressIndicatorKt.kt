/*
 * Preview content drawing PctyLinearProgressIndicator stretched to the full available width.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val linearProgressIndicatorPreview: @Composable () -> Unit = {
    PctyLinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
