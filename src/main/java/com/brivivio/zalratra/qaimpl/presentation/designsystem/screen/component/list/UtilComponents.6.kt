package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

/**
 * Stateless: both fields show only the values passed in, so typing has no visible effect unless
 * the caller stores the new text.
 */
@Composable
internal fun PreviewTwoTextFields(
    textRole: PctyListItemTextRole,
    onTextRoleChange: (PctyListItemTextRole) -> Unit,
    title: String,
    onTitleChange: (String) -> Unit,
    subtitle: String,
    onSubtitleChange: (String) -> Unit,
) {
    PreviewPropertiesRow {
        PreviewEnumDropdown(
            label = "Title Color: ${textRole.name}",
            value = textRole,
            onValueChange = onTextRoleChange,
        )

        // Top alignment keeps the two fields lined up even when their heights differ.
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.Top,
        ) {
            PreviewInputText(
                value = title,
                label = "Title",
                onValueChange = onTitleChange,
            )
            PreviewInputText(
                value = subtitle,
                label = "Subtitle",
                onValueChange = onSubtitleChange,
            )
        }
    }
}

/**
 * Inline with a reified T so the concrete icon enum type is kept at each call site instead of
 * being erased. The callbacks are noinline because they are passed on as values to other
 * composables.
 */
@Composable
private inline fun <reified T : Enum<T>> PreviewIconPropertiesWithBorder(
    iconConfig: PreviewIconPropertiesConfig<T>,
    borderConfig: PreviewBorderConfig,
    noinline onIconConfigChange: (PreviewIconPropertiesConfig<T>) -> Unit,
    noinline onBorderConfigChange: (PreviewBorderConfig) -> Unit,
) {
    PreviewPropertiesRow {
        PreviewIconProperties(
            config = iconConfig,
            onConfigChange = onIconConfigChange,
        )
        PreviewBorderProperties(
            config = borderConfig,
            onConfigChange = onBorderConfigChange,
        )
    }
}

/**
 * The four dropdowns are emitted into the caller's layout with no wrapper of their own.
 */
@Composable
private inline fun PreviewBorderProperties(
    config: PreviewBorderConfig,
    noinline onConfigChange: (PreviewBorderConfig) -> Unit,
) {
    // Each dropdown copies the config with only its own field replaced, so the other border
    // settings carry over. The caller owns the config and must feed the new value back for the
    // change to show.
    PreviewBooleanDropdown(
        label = "Show border: ${config.showBorder}",
        value = config.showBorder,
        onValueChange = { onConfigChange(config.copy(showBorder = it)) },
    )

    PreviewEnumDropdown(
        label = "Border width: ${config.width.name}",
        value = config.width,
        onValueChange = { onConfigChange(config.copy(width = it)) },
    )

    PreviewEnumDropdown(
        label = "Border color: ${config.color.name}",
        value = config.color,
        onValueChange = { onConfigChange(config.copy(color = it)) },
    )

    PreviewEnumDropdown(
        label = "Border shape: ${config.shape.name}",
        value = config.shape,
        onValueChange = { onConfigChange(config.copy(shape = it)) },
    )
}
