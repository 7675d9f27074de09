/*
 * Wraps content in a full-width card with the theme's xl spacing around it, using the theme's
 * secondary background and primary text colors.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PreviewCard(content: @Composable () -> Unit) {
    // The padding comes after fillMaxWidth, so it adds space around the card within the full
    // width.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        backgroundColor = colors.background.secondary,
        contentColor = colors.text.primary,
        content = content,
    )
}
