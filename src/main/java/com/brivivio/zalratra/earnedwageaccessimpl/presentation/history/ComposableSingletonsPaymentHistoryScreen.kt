package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.components.PayactivBranding

/**
 * Lambdas are held once here, so the same instances are reused across recompositions. The
 * preview's Boolean parameter is ignored.
 */
internal object ComposableSingletonsPaymentHistoryScreen {
    // Button dock content: Payactiv branding centered horizontally.
    val buttonDockContent: @Composable ColumnScope.() -> Unit = {
        PayactivBranding(Modifier.align(Alignment.CenterHorizontally))
    }

    // Preview of the loaded content with no-op callbacks.
    val loadedContentPreview: @Composable (Boolean) -> Unit = { _: Boolean ->
        LoadedContent(PreviewData.loadingUiState, {}, {})
    }
}
