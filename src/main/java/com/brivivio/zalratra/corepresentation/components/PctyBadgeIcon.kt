/*
 * Draws a round badge image from one of two URLs or from a drawable resource, with a white border
 * and a white fill, and previews two resource badges.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.utils.transparentCircleBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders

@Composable
fun PctyBadgeIcon(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    url: String? = null,
    secondUrl: String? = null,
    size: Dp = 28.dp,
) {
    // The resource is used directly only when both URLs are null or blank; otherwise the async
    // painter is tried, and the resource also serves when that helper returns null.
    val painter = if (url.isNullOrBlank() && secondUrl.isNullOrBlank()) {
        painterResource(iconRes)
    } else {
        rememberAsyncImagePainterOrNull(url, secondUrl, iconRes)
    } ?: painterResource(iconRes)
    // Clip comes after both borders, so the white background and the image are clipped to the
    // circle; the null description gives the image no spoken text.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .size(size)
            .border(BorderStroke(borders.weight.default, legacyWhite), CircleShape)
            .transparentCircleBorder(0.5.dp)
            .clip(CircleShape)
            .background(legacyWhite),
    )
}

@Preview
@Composable
private fun PctyBageIconPreview() {
    LegacyBrivivioTheme {
        Column {
            // Both preview badges pass no URLs, so they take the resource path, one with a
            // placeholder and one with a transparent test icon.
            PctyBadgeIcon(iconRes = R.drawable.image_placeholder)
            PctyBadgeIcon(iconRes = R.drawable.legacy_transparent_icon_test)
        }
    }
}
