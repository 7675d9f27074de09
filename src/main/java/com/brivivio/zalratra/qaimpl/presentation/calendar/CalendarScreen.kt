/*
 * Shows a fixed headline in a full-screen box; it takes no parameters and reads no state.
 */
package com.brivivio.zalratra.qaimpl.presentation.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CalendarScreen() {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {
        // The text's own Center alignment overrides the box's TopStart default, which applies only
        // to children that have no align modifier.
        Text(
            text = "Work in progress",
            style = MaterialTheme.typography.h5,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
