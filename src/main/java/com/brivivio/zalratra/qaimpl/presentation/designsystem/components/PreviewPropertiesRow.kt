/*
 * Lays out preview controls in a wrapping row and centres the items vertically within each line.
 * The same space_lg gap separates items, separates wrapped lines and sits below the row.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PreviewPropertiesRow(content: @Composable FlowRowScope.() -> Unit) {
    FlowRow(
        modifier = Modifier.padding(bottom = spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        itemVerticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
