/*
 * Draws a transparent capsule button that turns graphiteDark3 while a pointer hovers over it. Text
 * stays graphiteDark12. Its shape, size, icon, width and state are all fixed before everything is
 * passed to PctyBaseButtonLayout. The hover flag comes from the same interaction source that the
 * base layout receives, so the color follows this button's own pointer events. The optional
 * subtitle is used only as the content description.
 */
package com.brivivio.zalratra.designsystem.components.buttons.common.camera

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark3

@Composable
fun PctyCameraButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    // remember keeps one interaction source across recompositions. A fresh source on each pass
    // would lose the hover state the layout reports into it.
    val interactionSource = remember { MutableInteractionSource() }
    // isHovered is delegated Compose state, so each hover change recomposes the button and
    // switches containerColor between graphiteDark3 and transparent.
    val isHovered by interactionSource.collectIsHoveredAsState()
    PctyBaseButtonLayout(
        text = text,
        onClick = onClick,
        modifier = modifier,
        buttonColors = ButtonColors(
            containerColor = if (isHovered) graphiteDark3 else Color.Transparent,
            contentColor = graphiteDark12,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified,
        ),
        interactionSource = interactionSource,
        shape = PctyButtonShape.Capsule,
        size = PctyButtonSize.Default,
        icon = PctyButtonIcon.None,
        width = PctyButtonWidth.Hug,
        border = null,
        contentDescription = subtitle,
        disabled = false,
        processing = false,
    )
}

/**
 * Studio preview of the camera button with only text set, padded by space_xl so the capsule edges
 * are visible.
 */
@Preview
@Composable
private fun PctyCameraButtonPreview() {
    PctyCameraButton(
        text = "Lorem ipsum",
        onClick = {},
        modifier = Modifier.padding(spacing.space_xl),
    )
}
