/*
 * Renders a text-only camera button with a capsule shape, the default size and a hug width, and
 * delegates all layout to PctyBaseButtonLayout. Its background is transparent and turns dark only
 * while the pointer hovers over it, and a private preview shows it with sample text.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.common.camera

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.getPctyButtonContentPadding
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark3

@Composable
fun PctyCameraButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Remembered so that one source lasts across recompositions; the hover flag below is read from
    // it, and the same source is passed to the base layout.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state, so a change in hover triggers recomposition, which picks the container
    // color again: graphiteDark3 while hovered, transparent otherwise.
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Shape and size are held in locals because each is used twice, once for the layout and once
    // to derive matching content padding.
    val shape = PctyButtonShape.Capsule
    val size = PctyButtonSize.Default

    // Loading and disabled are fixed to false, so the Unspecified disabled colors and the null
    // icon and border are constants of this button rather than options for callers.
    PctyBaseButtonLayout(
        text = text,
        buttonColors = ButtonColors(
            containerColor = if (isHovered) graphiteDark3 else Color.Transparent,
            contentColor = graphiteDark12,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified,
        ),
        interactionSource = interactionSource,
        shape = shape,
        size = size,
        contentPadding = getPctyButtonContentPadding(size, shape),
        isLoading = false,
        isDisabled = false,
        onClick = onClick,
        icon = null,
        width = PctyButtonWidth.Hug,
        border = null,
        contentDescription = contentDescription,
        modifier = modifier,
    )
}

/**
 * Shows the button with placeholder text, padded by the extra-large spacing token.
 */
@Composable
private fun PctyCameraButtonPreview() {
    PctyCameraButton(
        text = "Lorem ipsum",
        onClick = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}
