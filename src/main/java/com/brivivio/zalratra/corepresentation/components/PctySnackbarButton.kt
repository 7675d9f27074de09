/*
 * Draws an outlined, clickable text button for snackbar actions, whose border, ripple and label
 * all take the surrounding content color, so the button matches whatever color its container
 * provides. The modifier chain sets the layout: outer vertical spacing, then the border and clip,
 * then the click area, then inner padding around the label.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Use this button for snack bar actions.
 */
@Composable
fun PctySnackbarButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Forcing content alpha to 1 keeps the label at full opacity even when an ancestor lowers it.
    CompositionLocalProvider(LocalContentAlpha provides 1f) {
        // Order matters: the first padding sits outside the border, clipping before the click
        // handler bounds the ripple to the small shape, and the last padding lies inside the
        // tappable area.
        Box(
            modifier = modifier
                .padding(vertical = spacing.space_md)
                .border(
                    BorderStroke(
                        borders.weight.default,
                        LocalContentColor.current,
                    ),
                    MaterialTheme.shapes.small,
                )
                .clip(MaterialTheme.shapes.small)
                .clickableWithRippleEffect(
                    LocalContentColor.current,
                    false,
                    Dp.Unspecified,
                    onClick = onClick,
                )
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no color given, the text uses the current content color at the alpha set above,
            // while the letter spacing and line height replace the button style's values.
            Text(
                text = text,
                style = MaterialTheme.typography.button,
                letterSpacing = 0.25.sp,
                lineHeight = 16.sp,
            )
        }
    }
}

@Preview
@Composable
private fun PctySmallOutlinedButtonPreview() {
    LegacyBrivivioTheme {
        // The no-op click handler means tapping in the preview does nothing.
        PctySnackbarButton(
            text = "Button Text",
            onClick = { },
        )
    }
}
