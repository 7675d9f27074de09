/*
 * Renders the icon properties row of the leading-content preview: the icon dropdown always, and
 * the size and tint dropdowns only when their values allow. Every picker receives the same config,
 * onConfigChange and listConfig, so a pick rebuilds listConfig from the captured values and
 * reports it upward. Nothing is stored here, so the row shows a new value only after the caller
 * recomposes it with new configs.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

// Icon, size and tint pickers shown in the leading content's properties row.
internal class IconPropertiesRowContent(
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (ListItemLeadingContentConfig) -> Unit,
    private val listConfig: ListItemLeadingContentConfig,
) {
    @Composable
    operator fun invoke(
        scope: FlowRowScope,
    ) {
        PreviewZestIconsDropdown(
            selectedValue = config.icon,
            onValueChange = IconChangeHandler(config, onConfigChange, listConfig),
        )
        // The size picker is hidden while the size is undefined.
        if (config.size != PreviewIconPropertiesSize.Undefined) {
            // items receives collapse so a chosen option can close the menu, button receives
            // expand to open it, and the options composable is invoked with the items lambda's
            // receiver as its scope.
            PreviewOptionDropdown(
                items = { collapse ->
                    SizeOptionsContent(
                        emptyList(),
                        config.size,
                        config,
                        onConfigChange,
                        listConfig,
                    )(this, collapse)
                },
                button = { expand ->
                    DropdownButtonContent("Size: ${config.size.name}")(expand)
                },
            )
        }
        // The tint dropdown exists only while colorNullable is non-null, and both its label and
        // its options use that non-null color.
        config.colorNullable?.let { color ->
            PreviewOptionDropdown(
                items = { collapse ->
                    TintOptionsContent(
                        emptyList(),
                        color,
                        config,
                        onConfigChange,
                        listConfig,
                    )(this, collapse)
                },
                button = { expand ->
                    TintDropdownButtonContent("Tint: ${color.name}")(expand)
                },
            )
        }
    }
}
