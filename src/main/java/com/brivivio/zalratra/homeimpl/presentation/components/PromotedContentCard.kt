/*
 * Renders a tappable card of fixed height that pairs a remotely loaded, cropped image with a title
 * of up to two lines. The image request is built during composition from the URL and an optional
 * cache key. A bundled placeholder drawable is shown whenever the URL is null or loading fails. A
 * preview feeds sample values into the card.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.homeimpl.R

/**
 * The caller supplies the click action and may pass a modifier, which is applied before the card's
 * fixed 74dp height and full width.
 */
@Composable
internal fun PromotedContentCard(
    title: String,
    imageUrl: String?,
    cacheKey: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero, so the themed border is the only outline that separates the card from its
    // background.
    Card(
        onClick = onClick,
        modifier = modifier
            .height(74.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(borders.radius.xl),
        border = BorderStroke(borders.weight.default, colors.border.interactiveSubtle),
        elevation = 0.dp,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // The same cacheKey keys both the memory and the disk cache, so cached entries are
            // found by that key rather than by the URL. When cacheKey is null, Coil derives its
            // own key from the data.
            val imageRequest = ImageRequest.Builder(context)
                .data(imageUrl)
                .memoryCacheKey(cacheKey)
                .diskCacheKey(cacheKey)
                .build()
            // Coil shows this fallback painter when imageUrl is null. It shows the error painter,
            // which uses the same drawable, when the request fails.
            val fallback = painterResource(id = R.drawable.image_promoted_content_placeholder)
            // The image slot is 112dp wide and spans the card's full height. Crop scaling fills
            // the slot without empty bands, at the cost of trimming the image edges.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .width(112.dp)
                    .fillMaxHeight(),
                error = painterResource(id = R.drawable.image_promoted_content_placeholder),
                fallback = fallback,
                contentScale = ContentScale.Crop,
            )
            // A long title is cut off after two lines and ends with an ellipsis, so the card never
            // grows past its fixed height.
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = spacing.space_md,
                    top = spacing.space_xl,
                    end = spacing.space_xl,
                    bottom = spacing.space_xl,
                ),
                color = colors.text.primary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.heading.xxSmall,
            )
        }
    }
}

/**
 * The cacheKey is null here, so Coil uses its default key derived from the sample URL.
 */
@Preview
@Composable
private fun PromotedContentCardPreview() {
    PromotedContentCard(
        title = "Join us for the Halloween costume party!",
        imageUrl = "testUrl",
        cacheKey = null,
        onClick = {},
    )
}
