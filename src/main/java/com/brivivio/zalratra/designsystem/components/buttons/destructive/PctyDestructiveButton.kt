/*
 * Shows a destructive-style button. The caller picks the Destructive variant, shape, size, icon,
 * width and enabled state, and the colors come from the variant. The button reads hover state from
 * its own interaction source and passes the hover flag and the noRipple flag to
 * type.getButtonColors. It then hands the result to PctyBaseButtonLayout. The preview stacks
 * several configurations of the Tertiary variant in a centered column.
 */
package com.brivivio.zalratra.designsystem.components.buttons.destructive

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import com.brivivio.zalratra.designsystem.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
fun PctyDestructiveButton(
    text: String,
    type: PctyButtonType.Destructive,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: PctyButtonShape = PctyButtonShape.Capsule,
    size: PctyButtonSize = PctyButtonSize.Default,
    icon: PctyButtonIcon = PctyButtonIcon.None,
    width: PctyButtonWidth = PctyButtonWidth.Hug,
    subtitle: String? = null,
    enabled: Boolean = true,
    noRipple: Boolean = false,
) {
    // Keyed on noRipple, so flipping the flag builds a source of the other kind. Otherwise the
    // same instance survives recompositions and keeps tracking hover.
    val interactionSource = remember(noRipple) {
        if (noRipple) NoRippleInteractionSource() else MutableInteractionSource()
    }
    // Read from the same source passed to the layout below, so the hover flag reflects
    // interactions on this button.
    val isHovered by interactionSource.collectIsHoveredAsState()

    // enabled is inverted into disabled, for example enabled = false gives disabled = true.
    // processing is always false here, and no border is drawn.
    PctyBaseButtonLayout(
        text = text,
        onClick = onClick,
        modifier = modifier,
        buttonColors = type.getButtonColors(noRipple, isHovered),
        interactionSource = interactionSource,
        shape = shape,
        size = size,
        icon = icon,
        width = width,
        border = null,
        contentDescription = subtitle,
        disabled = !enabled,
        processing = false,
    )
}

@Preview
@Composable
private fun PctyDestructiveButtonDefaultTypePreview() {
    LegacyBrivivioTheme {
        // Despite its name, this holds the Tertiary destructive variant, and every button in this
        // preview uses it.
        val buttonTypeCapsule = PctyButtonType.Destructive.Tertiary
        // Linking the column to all four sides of the full-size parent centers it both
        // horizontally and vertically.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.constrainAs(createRef()) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                PctyDestructiveButton(
                    text = "Text",
                    type = buttonTypeCapsule,
                    onClick = {},
                )
                PctyDestructiveButton(
                    text = "Subtitle",
                    subtitle = "Subtitle",
                    type = buttonTypeCapsule,
                    onClick = {},
                )
                PctyDestructiveButton(
                    text = "Leading Icon",
                    type = buttonTypeCapsule,
                    onClick = {},
                )
                // This is the only preview entry that changes size, so it shows the Small size
                // next to the Default ones.
                PctyDestructiveButton(
                    text = "Trailing Icon",
                    type = buttonTypeCapsule,
                    size = PctyButtonSize.Small,
                    onClick = {},
                )
                PctyDestructiveButton(
                    text = "Both Icons",
                    icon = PctyButtonIcon.None,
                    type = buttonTypeCapsule,
                    onClick = {},
                )
                // shape and enabled are passed as their default values, so this entry renders like
                // the one above it.
                PctyDestructiveButton(
                    text = "Both Icons",
                    icon = PctyButtonIcon.None,
                    type = buttonTypeCapsule,
                    shape = PctyButtonShape.Capsule,
                    enabled = true,
                    onClick = {},
                )
            }
        }
    }
}
