package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import androidx.compose.runtime.Composable

// Loading content: the loaded event detail from its preview data, drawn under the shimmer with no-op
// callbacks; the Boolean argument is ignored.
internal val loadingShimmerContent: @Composable (Boolean) -> Unit = { _ ->
    LoadedContent(EventDetailPreviewData.loadedUiState, {}, {}, {})
}
