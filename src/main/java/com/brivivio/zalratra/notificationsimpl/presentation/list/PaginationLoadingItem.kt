/*
 * Shows an indeterminate spinner, centered in a full-width row padded by the theme's extra-large
 * spacing.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The row under the last notification while the next page loads.
 */
@Composable
internal fun PaginationLoadingItem() {
    // Filling the width and centering the content keeps the spinner in the middle of the list
    // whatever the screen width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the indicator spins indefinitely.
        CircularProgressIndicator()
    }
}
