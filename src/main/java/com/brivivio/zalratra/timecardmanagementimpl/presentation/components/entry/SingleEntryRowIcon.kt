/*
 * Draws a decorative image for an entry row at the design system's Xxxl icon size, with vertical
 * padding that callers can change and that defaults to the theme's xl spacing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.R

@Composable
fun SingleEntryRowIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = spacing.space_xl,
) {
    // contentDescription is null, so accessibility services treat the image as decorative. Padding
    // is applied before size, so the padding sits outside the fixed icon box and the total height
    // is the icon size plus twice verticalPadding.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(vertical = verticalPadding)
            .size(PctyIconSize.Xxxl.value)
    )
}

@Preview
@Composable
private fun SingleEntryRowIconPreview() {
    LegacyBrivivioTheme {
        Image(
            painter = painterResource(R.drawable.ic_tca_filled_14),
            contentDescription = null,
        )
    }
}
