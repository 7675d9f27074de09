/*
 * Draws a circular avatar: a colored disc with optional initials, and an image painter drawn over
 * them. The URL overload loads the image sized to the avatar's pixel dimensions and falls back to
 * a drawable resource. It also switches the background to white once a load succeeds.
 * colorForInitials hashes the initials into a twelve-color palette, so the same initials always
 * get the same default color. Previews cover initials, sizes, bad and odd-shaped URLs, and a URL
 * that changes over time.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import coil3.compose.AsyncImagePainter

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull

import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

/**
 * Box children stack in order, so the image is drawn after the initials and covers them wherever
 * it is opaque. The initials show only when the painter is null or transparent.
 */
@Composable
fun PctyAvatar(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    contentDescription: String? = null,
    initials: String? = null,
    textColor: Color = legacyTextWhite,
    backgroundColor: Color = colorForInitials(initials ?: ""),
    size: AvatarSize = AvatarSize.Default,
) {
    // The background is already painted as a circle. The clip is what keeps the image inside the
    // circle.
    Box(
        modifier = modifier
            .size(size.size)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        initials?.let {
            Text(
                text = it,
                color = textColor,
                style = size.textStyle,
            )
        }

        // FillHeight scales the image to the avatar's height. A landscape image overflows sideways
        // and is cut off by the clip. A portrait image can end up narrower than the box, leaving
        // the background visible at the sides.
        painter?.let {
            Image(
                painter = it,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
}

@Composable
fun PctyAvatar(
    modifier: Modifier = Modifier,
    url: String? = null,
    @DrawableRes fallbackRes: Int? = null,
    contentDescription: String? = null,
    initials: String? = null,
    textColor: Color = legacyTextWhite,
    backgroundColor: Color = colorForInitials(initials ?: ""),
    size: AvatarSize = AvatarSize.Default,
) {
    // This flag only changes the background color. It reflects the most recent painter state, not
    // whether any load ever succeeded.
    var loadingSucceeded by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // The value is recomputed only when density or size changes. For example, a 40dp avatar at
    // density 2 requests 80x80 pixels.
    val coilSize = remember(density, size) {
        val px = with(density) { size.size.toPx().toInt() }
        coil3.size.Size(px, px)
    }
    // Only Success sets the flag to true. Any later Loading, Error or Empty state resets it to
    // false.
    val onState: (AsyncImagePainter.State) -> Unit = remember {
        { state -> loadingSucceeded = state is AsyncImagePainter.State.Success }
    }

    // If the async painter is null, the fallback resource is painted instead. If that is null too,
    // only the initials and background remain. The white background applies only when a URL is set
    // and its load succeeded.
    PctyAvatar(
        modifier = modifier,
        painter = rememberAsyncImagePainterOrNull(
            data = url,
            placeholderResId = fallbackRes,
            size = coilSize,
            onState = onState,
        ) ?: fallbackRes?.let { painterResource(it) },
        contentDescription = contentDescription,
        initials = initials,
        textColor = textColor,
        backgroundColor = if (loadingSucceeded && url != null) legacyWhite else backgroundColor,
        size = size,
    )
}

/**
 * Picks a background color for the given initials from a fixed palette.
 */
fun colorForInitials(initials: String): Color {
    // hash can be negative after overflow, and Kotlin's % keeps the sign of the dividend, so
    // results run from -11 to 11. Negative results fall to the else color. An empty string hashes
    // to 5381, and 5381 % 12 = 5.
    return when (hash(initials) % 12) {
        0L -> Color(0xFFA6A6A6)
        1L -> Color(0xFF085A7E)
        2L -> Color(0xFF2EAB73)
        3L -> Color(0xFF249661)
        4L -> Color(0xFFC3DD50)
        5L -> Color(0xFFFFC400)
        6L -> Color(0xFFFF8800)
        7L -> Color(0xFFFF9633)
        8L -> Color(0xFFE35E6B)
        9L -> Color(0xFF85071E)
        10L -> Color(0xFFA95998)
        11L -> Color(0xFF5E4982)
        else -> Color(0xFF462756)
    }
}

private fun hash(initials: String): Long {
    // Multiplication wraps silently on Long overflow. For "A": 5381 * 33 = 177573, and 177573 xor
    // 65 = 177636, which is divisible by 12 and so selects palette entry 0.
    return initials.fold(5381L) { hash, char -> ((hash * 33) xor char.code.toLong()) }
}

@Preview
@Composable
private fun PctyAvatarWithInitialsPreview() {
    LegacyBrivivioTheme {
        PctyAvatar(initials = "MJ")
    }
}

@Preview
@Composable
private fun PctyAvatarWithInvalidUrlPreview() {
    LegacyBrivivioTheme {
        PctyAvatar(url = "InvalidURL", initials = "RR")
    }
}

@Preview
@Composable
private fun PctyAvatarSmallInitialsPreview() {
    LegacyBrivivioTheme {
        PctyAvatar(initials = "MJ", size = AvatarSize.Small)
    }
}

@Preview
@Composable
private fun PctyAvatarWithSmallUrlImagePreview() {
    LegacyBrivivioTheme {
        PctyAvatar(
            url = "https://picsum.photos/id/0/40/40",
            initials = "RR",
        )
    }
}

@Preview
@Composable
private fun PctyAvatarWithPortraitUrlImagePreview() {
    LegacyBrivivioTheme {
        PctyAvatar(
            url = "https://picsum.photos/id/0/100/200",
            initials = "JA",
        )
    }
}

@Preview
@Composable
private fun PctyAvatarWithLandscapeUrlImagePreview() {
    LegacyBrivivioTheme {
        PctyAvatar(
            url = "https://picsum.photos/id/0/200/100",
            initials = "JA",
        )
    }
}

@Preview
@Composable
private fun PctyAvatarUrlSwitchingPreview() {
    // Repeats a cycle of null for 1 second, then a fresh URL with a random query for 3 seconds.
    // This exercises both the load path and the fallback path.
    val url by produceState<String?>(null) {
        delay(1.seconds)
        while (true) {
            value = "https://picsum.photos/id/0/2000/2000" + "?id=${Random.nextInt()}"
            delay(3.seconds)
            value = null
            delay(1.seconds)
        }
    }

    LegacyBrivivioTheme {
        PctyAvatar(
            url = url,
            initials = "JC",
        )
    }
}
