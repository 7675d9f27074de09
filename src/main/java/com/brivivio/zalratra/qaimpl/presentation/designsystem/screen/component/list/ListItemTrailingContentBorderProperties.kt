/*
 * Builds the controls for a list item's trailing content in a preview screen: an icon properties
 * editor, then dropdowns for whether the border shows and for its width, color and shape. No
 * control changes state itself. Each one hands a new ListItemTrailingContentConfig to a callback,
 * so the caller owns the config and must rebuild this content with the updated values before the
 * controls show the change.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig

/**
 * The icon editor copies trailingContentConfig with the new icon config and reports it through
 * onIconConfigChange. Each border control copies trailingContentBorderConfig with one changed
 * field, sets that as iconBorderConfig on a copy of trailingContentBorderConfig2, and reports it
 * through onBorderConfigChange. Every copy starts from the values captured here, so picking a new
 * width keeps the current showBorder, color and shape. The result has a FlowRowScope receiver, so
 * it can only be run inside a FlowRow.
 */
@Suppress("LongMethod")
internal fun trailingContentBorderProperties(
    trailingContentIconConfig: PreviewIconPropertiesConfig,
    trailingContentBorderConfig: PreviewBorderConfig,
    onIconConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingContentConfig: ListItemTrailingContentConfig,
    onBorderConfigChange: (ListItemTrailingContentConfig) -> Unit,
    trailingContentBorderConfig2: ListItemTrailingContentConfig
): @Composable FlowRowScope.() -> Unit = {

    PreviewIconProperties(
        config = trailingContentIconConfig,
        onConfigChange = { newIconConfig ->
            onIconConfigChange(
                trailingContentConfig.copy(iconConfig = newIconConfig)
            )
        }
    )

    PreviewBooleanDropdown(
        label = "Show border: ${trailingContentBorderConfig.showBorder}",
        value = trailingContentBorderConfig.showBorder,
        onValueChange = { isEnabled ->
            val newTrailingContentBorderConfig = trailingContentBorderConfig.copy(
                showBorder = isEnabled
            )
            onBorderConfigChange(
                trailingContentBorderConfig2.copy(iconBorderConfig = newTrailingContentBorderConfig)
            )
        }
    )

    PreviewEnumDropdown(
        label = "Border width: ${trailingContentBorderConfig.width.name}",
        value = trailingContentBorderConfig.width,
        onValueChange = { width ->
            onBorderConfigChange(
                trailingContentBorderConfig2.copy(
                    iconBorderConfig = trailingContentBorderConfig.copy(width = width)
                )
            )
        }
    )

    PreviewEnumDropdown(
        label = "Border color: ${trailingContentBorderConfig.color.name}",
        value = trailingContentBorderConfig.color,
        onValueChange = { color ->
            onBorderConfigChange(
                trailingContentBorderConfig2.copy(
                    iconBorderConfig = trailingContentBorderConfig.copy(color = color)
                )
            )
        }
    )

    PreviewEnumDropdown(
        label = "Border shape: ${trailingContentBorderConfig.shape.name}",
        value = trailingContentBorderConfig.shape,
        onValueChange = { shape ->
            onBorderConfigChange(
                trailingContentBorderConfig2.copy(
                    iconBorderConfig = trailingContentBorderConfig.copy(shape = shape)
                )
            )
        }
    )
}
