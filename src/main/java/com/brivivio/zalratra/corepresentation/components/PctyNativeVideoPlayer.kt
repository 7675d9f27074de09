/*
 * Plays a video from a URI string inside a card, with an optional caption laid over its top-left
 * corner. One ExoPlayer is kept across recompositions and passed to PctyVideoPlayer, which
 * receives the rotate, fullscreen and tap callbacks. The media item is loaded into that player
 * from an effect. The player is released when the composable leaves composition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Width-to-height ratio of about 1.778, so a frame 360 units wide is 202.5 units high.
 */
const val videoFrameAspectRatio = 16f / 9f

/**
 * Wrapper for [PctyVideoPlayer], adds media item support for playable and optionally tagged video.
 */
@Composable
fun PctyNativeVideoPlayer(
    uri: String,
    onRotateToLandscape: () -> Unit,
    onFullscreenButtonClick: () -> Unit,
    onVideoTap: () -> Unit,
    modifier: Modifier = Modifier,
    tag: String? = null,
) {
    val context = LocalContext.current

    // Remembered per context, so recomposition reuses the same player, and a new context builds a
    // fresh one.
    val exoplayer = remember(context) { ExoPlayer.Builder(context).build() }

    val mediaItem = remember(uri) {
        MediaItem.Builder()
            .setUri(uri)
            .setTag(tag)
            .build()
    }

    // Runs again only when a new media item is built, which loads it and prepares the player
    // without calling play here.
    LaunchedEffect(mediaItem) {
        exoplayer.setMediaItem(mediaItem)
        exoplayer.prepare()
    }

    Card(modifier = modifier, shape = MaterialTheme.shapes.large) {
        Box(contentAlignment = Alignment.TopStart) {
            PctyVideoPlayer(
                player = exoplayer,
                onRotateToLandscape = onRotateToLandscape,
                onFullscreenButtonClick = onFullscreenButtonClick,
                onVideoTap = onVideoTap,
                modifier = Modifier.matchParentSize(),
            )

            // Keyed on the player, so a player replaced by a context change is released, as is the
            // last one on disposal.
            DisposableEffect(exoplayer) {
                onDispose {
                    exoplayer.release()
                }
            }

            // Declared after the player in the Box, so the caption draws over the video.
            tag?.let {
                Text(
                    text = tag,
                    color = legacyTextWhite,
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.TopStart)
                )
            }
        }
    }
}
