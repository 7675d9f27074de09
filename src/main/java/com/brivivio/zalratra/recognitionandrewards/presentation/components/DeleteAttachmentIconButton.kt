/*
 * Draws a circular white delete button with a light border around an X-mark icon, sized to the
 * extra-large icon size, and passes taps straight to the caller's callback. A preview shows it
 * inside the legacy theme.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.R.string
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun DeleteAttachmentIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: padding comes first, so the space_md gap stays outside the
    // white circle, and size comes last, so the circle's content area is the Xl icon size.
    IconButton(
        modifier = modifier
            .padding(spacing.space_md)
            .background(legacyWhite, CircleShape)
            .border(
                BorderStroke(
                    borders.weight.default,
                    legacyBorderLight,
                ),
                shape = CircleShape,
            )
            .size(PctyIconSize.Xl.value),
        onClick = onClick
    ) {
        // The localized delete string is the icon's content description, so screen readers
        // announce the button's action rather than its X shape.
        Icon(
            painter = painterResource(ZestIcon.Xmark.drawableRes),
            contentDescription = stringResource(id = string.legacy_delete)
        )
    }
}

@Preview
@Composable
private fun DeleteAttachmentIconButtonPreview() {
    LegacyBrivivioTheme {
        // The white backdrop matches the button's own fill, so the preview shows the button as it
        // looks on a white screen, with only the border outlining it.
        Box(
            modifier = Modifier.background(legacyWhite)
        ) {
            DeleteAttachmentIconButton(
                onClick = { }
            )
        }
    }
}
