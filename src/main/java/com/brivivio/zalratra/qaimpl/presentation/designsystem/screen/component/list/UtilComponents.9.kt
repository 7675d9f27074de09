package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

// Content of a preview section: its title followed by the row of properties.
@Composable
private fun SectionContent(title: String, properties: @Composable (FlowRowScope.() -> Unit)) {
    Column(
        modifier = Modifier.padding(spacing.space_lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title goes first. Its bottom padding of space_md is the only gap before the
        // properties row, because the Column adds no spacing between children.
        SectionTitle(title)
        PreviewPropertiesRow(properties)
    }
}

/**
 * Heading for a preview section, leaving space_md below it.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(bottom = spacing.space_md),
        style = typography.heading.xSmall,
    )
}
