package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType.Common
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent.TrendIndicator.VerticalAlignment
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorProperties

@Composable
private fun PreviewTextButtonProperties(
    buttonText: String,
    common: Common,
    onTextChange: (String) -> Unit,
    onValueChange: (Common) -> Unit,
) {
    // The large spacing separates the text input from the dropdown.
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewInputText(buttonText, "Button Text", onTextChange)
        // The label repeats the current enum constant's name, so the chosen value stays visible.
        PreviewEnumDropdown(
            label = "Type: ${common.name}",
            value = common,
            onValueChange = onValueChange,
        )
    }
}

@Composable
private fun PreviewTrendIndicatorProperties(
    config: PreviewTrendIndicatorConfig,
    alignment: VerticalAlignment,
    onConfigChanged: (PreviewTrendIndicatorConfig) -> Unit,
    onAlignmentChanged: (VerticalAlignment) -> Unit,
) {
    PreviewPropertiesRow {
        // This two-argument call cannot match the four-parameter function it sits in, so it
        // resolves to the imported overload instead of recursing.
        PreviewTrendIndicatorProperties(config, onConfigChanged)
        PreviewEnumDropdown(
            label = "Vertical alignment: ${alignment.name}",
            value = alignment,
            onValueChange = onAlignmentChanged,
        )
    }
}

/**
 * The opt-in is required because FlowRow is marked with ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Section(label: String, content: @Composable FlowRowScope.() -> Unit) {
    PreviewCard {
        Column {
            Text(text = label)
            // FlowRow wraps the section's items onto new lines when they exceed the card width.
            FlowRow(content = content)
        }
    }
}
