package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

/**
 * Builds the icon property controls from one config snapshot; every handler copies that snapshot.
 */
internal class PreviewIconPropertiesContent(
    private val config: PreviewIconPropertiesConfig,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
) : @Composable FlowRowScope.() -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        PreviewZestIconsDropdown(
            selected = config.icon,
            onSelected = IconChangeHandler(onConfigChange, config),
        )

        // An Undefined size hides the size dropdown, so Undefined cannot be left from here.
        if (config.size != PreviewIconPropertiesSize.Undefined) {
            PreviewOptionDropdown(
                content = SizeDropdownContent(
                    excludeItems = listOf(),
                    value = config.size,
                    onConfigChange = onConfigChange,
                    config = config,
                ),
                dropdownButton = SizeDropdownButton(name = "Size: " + config.size.name),
                modifier = Modifier,
            )
        }

        // A null colorNullable hides the tint dropdown. This check also lets value and name use
        // the color as non-null.
        if (config.colorNullable != null) {
            PreviewOptionDropdown(
                content = TintDropdownContent(
                    excludeItems = listOf(),
                    value = config.colorNullable,
                    onConfigChange = onConfigChange,
                    config = config,
                ),
                dropdownButton = TintDropdownButton(name = "Tint: " + config.colorNullable.name),
                modifier = Modifier,
            )
        }
    }
}
