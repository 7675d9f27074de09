package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

/**
 * Bundles the icon controls and the border controls for one preview. Both callbacks receive a
 * ListItemTrailingIconConfig, with the matching row config passed alongside.
 */
data class PreviewIconPropertiesWithBorderContent(
    val iconConfig: PreviewIconPropertiesConfig,
    val borderConfig: PreviewBorderConfig,
    val onIconChange: (ListItemTrailingIconConfig) -> Unit,
    val iconRowConfig: ListItemTrailingIconConfig,
    val onBorderChange: (ListItemTrailingIconConfig) -> Unit,
    val borderRowConfig: ListItemTrailingIconConfig,
) {
    @Composable
    fun FlowRowScope.Content() {
        // The icon row is emitted first. FlowRow places children in the order they are emitted, so
        // it appears before the border controls.
        PreviewPropertiesRow(PreviewIconPropertiesRow(iconConfig, onIconChange, iconRowConfig))

        // Scoped to borderConfig, so showBorder, width, color and shape below all read from it.
        // Each label therefore shows the current value on every recomposition.
        with(borderConfig) {
            PreviewBooleanDropdown(
                "Show border: $showBorder",
                showBorder,
                PreviewBorderShowBorderChange(
                    borderConfig,
                    onBorderChange,
                    borderRowConfig
                ),
            )

            // Each dropdown gets the same borderConfig, onBorderChange and borderRowConfig. Only
            // the label and the current value differ between them.
            PreviewOptionDropdown(
                label = PreviewBorderWidthLabel("Border width: ${width.name}"),
                modifier = Modifier,
                onItemClick = PreviewBorderWidthOptions(
                    emptyList(),
                    width,
                    borderConfig,
                    onBorderChange,
                    borderRowConfig
                )
            )

            PreviewOptionDropdown(
                label = PreviewBorderColorLabel("Border color: ${color.name}"),
                modifier = Modifier,
                onItemClick = PreviewBorderColorOptions(
                    emptyList(),
                    color,
                    borderConfig,
                    onBorderChange,
                    borderRowConfig
                )
            )

            PreviewOptionDropdown(
                label = PreviewBorderShapeLabel("Border shape: ${shape.name}"),
                modifier = Modifier,
                onItemClick = PreviewBorderShapeOptions(
                    emptyList(),
                    shape,
                    borderConfig,
                    onBorderChange,
                    borderRowConfig
                )
            )
        }
    }
}
