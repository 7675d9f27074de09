/*
 * Renders a row of controls that edit a PreviewBadgeDateConfig, and maps ComponentColors to theme
 * colors. The row keeps no state of its own: each control builds a changed copy of the config and
 * passes it to onConfigChange, so the caller must feed the new config back in for the row to show
 * the change. Both color getters read the theme, so they can only be called during composition.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PreviewBadgeDateProperties(
    config: PreviewBadgeDateConfig,
    onConfigChange: (PreviewBadgeDateConfig) -> Unit,
) {
    // If the date picker returns null, the config is left unchanged, because onConfigChange only
    // runs for a non-null date.
    PreviewPropertiesRow {
        // The context is read here, during composition, because the onClick lambda runs later,
        // outside composition, where LocalContext.current cannot be read.
        val context = LocalContext.current

        // Date button
        PctyButton(
            text = "Date",
            type = PctyButtonType.Common.Default,
            onClick = {
                createDatePickerDialog(
                    context = context,
                    value = config.date,
                    onValueChange = { newDate ->
                        newDate?.let { onConfigChange(config.copy(date = it)) }
                    },
                )
            },
            size = PctyButtonSize.Small,
        )

        // Type dropdown (always shown)
        PreviewEnumDropdown(
            label = "Type: ${config.type}",
            value = config.type,
            onValueChange = { onConfigChange(config.copy(type = it)) },
        )

        // Size dropdown (only when a size is set)
        val size = config.size
        // This dropdown can only change an existing size. Nothing in this row sets a size when it
        // is null, or clears one.
        if (size != null) {
            PreviewEnumDropdown(
                label = "Size: $size",
                value = size,
                onValueChange = { onConfigChange(config.copy(size = it)) },
            )
        }

        // ComponentColors dropdown (always shown)
        PreviewEnumDropdown(
            label = "Color",
            value = config.componentColors,
            onValueChange = { onConfigChange(config.copy(componentColors = it)) },
        )
    }
}

val ComponentColors.backgroundColor: Color
    @Composable get() = when (this) {
        ComponentColors.Primary -> colors.background.primary
        ComponentColors.Secondary -> colors.background.secondary
        // ContentSecondary uses a content color as its background, and textColor pairs it with the
        // inverse text color.
        ComponentColors.ContentSecondary -> colors.content.secondary
        ComponentColors.Quaternary -> colors.background.quaternary
    }

/**
 * Both `when` blocks cover every entry without an else branch, so adding a ComponentColors entry
 * won't compile until both getters handle it.
 */
val ComponentColors.textColor: Color
    @Composable get() = when (this) {
        ComponentColors.Primary -> colors.text.primary
        ComponentColors.Secondary -> colors.text.secondary
        ComponentColors.ContentSecondary -> colors.text.inverse
        ComponentColors.Quaternary -> colors.text.quaternary
    }
