/*
 * Shows a placeholder skeleton for a form while it loads: two title-and-input placeholders, then a
 * taller title-and-note placeholder, spaced with the theme's spacing tokens. Each private helper
 * stacks a short title bar above a wider field bar. Only FormLoadingContent is visible outside
 * this file, and the preview renders it inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun FormLoadingContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        modifier = Modifier.padding(spacing.space_xl)
    ) {
        // Draws two identical input placeholders before the single note placeholder.
        repeat(2) {
            LoadingInputCellWithTitle()
        }
        LoadingNoteWithTitle()
    }
}

@Composable
private fun LoadingInputCellWithTitle() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
    ) {
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 58.dp, height = 16.dp)
        )
        // The shape only rounds the grey cell background, while the shimmer box gets its own
        // smaller radius.
        val shape = RoundedCornerShape(borders.radius.md)
        // Modifier order matters here: height and background cover the whole 48dp cell, then the
        // padding insets the area that fillMaxWidth fills. With 14dp off the top and bottom, the
        // inner bar is 48 - 28 = 20dp tall, and it stops 290dp before the end.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .height(48.dp)
                .background(color = legacyGraphite200, shape = shape)
                .padding(start = spacing.space_lg, end = 290.dp)
                .padding(vertical = 14.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun LoadingNoteWithTitle() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
    ) {
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier.size(width = 104.dp, height = 16.dp)
        )
        // Unlike the input cell, the grey is passed as the box's background argument, and the box
        // spans the full width at 96dp.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .height(96.dp)
                .fillMaxWidth(),
            background = legacyGraphite200
        )
    }
}

@Preview
@Composable
private fun FormLoadingContentPreview() {
    LegacyBrivivioTheme {
        FormLoadingContent()
    }
}
