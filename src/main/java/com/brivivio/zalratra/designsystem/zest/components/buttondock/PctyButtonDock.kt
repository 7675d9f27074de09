/*
 * Lays out a full-width column of caller-supplied buttons on a background colour, with padding and
 * a top border. The border stays in the modifier chain at all times, and only its alpha changes.
 * Toggling showDivider therefore fades the divider in or out instead of adding or removing it.
 * Arrangement, colours and modifier can be overridden, and the previews render a tertiary button
 * above a primary one.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttondock

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.utils.topBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType.Common.Primary
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType.Common.Tertiary
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * PctyButtonDock is not completed. It applies only the minimal logic needed for Scheduling usage.
 */
@Composable
@Deprecated("This component is not completed. Applied the minimal logic needed for Scheduling usage.")
fun PctyButtonDock(
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    backgroundColor: Color = colors.background.primary,
    borderColor: Color = colors.border.primary,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(spacing.space_lg),
    buttons: @Composable ColumnScope.() -> Unit,
) {
    // Animates between 0 and 1 with the default animation spec whenever showDivider changes. Going
    // from false to true ramps the alpha up over several frames, and at 0 the border colour is
    // fully transparent.
    val dividerAlpha by animateFloatAsState(
        targetValue = if (showDivider) 1F else 0F
    )

    // The caller's modifier is applied first, ahead of the border, background, width and padding.
    // Padding comes after background, so the background also fills the padded margin around the
    // buttons.
    Column(
        modifier = modifier
            .topBorder(
                width = borders.weight.default,
                color = borderColor.copy(alpha = dividerAlpha),
            )
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(spacing.space_xl),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) { buttons() }
}

/**
 * Its divider is hidden, and the buttons stack with the default space_lg gap between them.
 */
@Preview
@Composable
private fun PrimaryButtonPreview() {
    PctyButtonDock(
        showDivider = false
    ) {
        PctyButton(text = "Link", type = Tertiary, onClick = {})
        PctyButton(text = "Button", type = Primary, onClick = {})
    }
}

@Preview
@Composable
private fun TwoButtonsPreview() {
    PctyButtonDock(
        showDivider = false
    ) {
        PctyButton(
            text = "Button1",
            type = Tertiary,
            onClick = {},
        )
        PctyButton(text = "Button", type = Primary, onClick = {})
    }
}

@Preview
@Composable
private fun HiddenDividerPreview() {
    PctyButtonDock(
        showDivider = false
    ) {
        PctyButton(
            text = "Button1",
            type = Tertiary,
            onClick = {},
        )
        PctyButton(text = "Button", type = Primary, onClick = {})
    }
}

/**
 * This is the only preview that passes showDivider = true, so the border renders at full alpha
 * here.
 */
@Preview
@Composable
private fun VisibleDividerPreview() {
    PctyButtonDock(
        showDivider = true
    ) {
        PctyButton(
            text = "Button1",
            type = Tertiary,
            onClick = {},
        )
        PctyButton(text = "Button", type = Primary, onClick = {})
    }
}
