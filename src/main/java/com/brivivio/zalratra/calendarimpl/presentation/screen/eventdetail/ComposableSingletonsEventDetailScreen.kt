package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import androidx.compose.runtime.Composable

// Preview content: the loaded event detail with no-op callbacks; the Boolean argument is ignored.
internal val `lambda-288940350`: @Composable (Boolean) -> Unit = { _ ->
    LoadedContent(EventDetailPreviewData.loadedUiState, {}, {}, {})
}
