/*
 * Draws a circular edit button with a pencil icon centered on a round background of the chosen
 * size, which reacts to taps only when a handler is passed. A preview shows it inside the legacy
 * theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

/**
 * Passing null for onClick leaves the button purely visual, with no click handling attached; size
 * sets both width and height, defaulting to 36 dp.
 */
@Composable
fun PctyEditButton(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    iconColor: Color = legacyBlue1300,
    backgroundColor: Color = legacyBlue200,
    size: Dp = 36.dp,
) {
    // Size is applied first, so the click area and the circular background both span the full
    // square; the circle comes from the background shape, not from clipping.
    Box(
        modifier = modifier
            .size(size)
            // Only clickable when a click handler is given
            .let { if (onClick.isNotNull()) it.clickableWithRippleEffect(onClick = onClick) else it }
            .background(
                color = backgroundColor,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The null content description marks the icon as decorative; its fixed extra-small size
        // stays the same whatever button size is chosen.
        Icon(
            painterResource(R.drawable.ic_edit_pencil),
            null,
            Modifier.size(PctyIconSize.Xs.value),
            tint = iconColor,
        )
    }
}

@Preview
@Composable
private fun EditChipsItemPreview() {
    LegacyBrivivioTheme {
        PctyEditButton(onClick = { })
    }
}
