/*
 * Shows a video in a card, with an optional title overlaid at its top-left. One ExoPlayer is kept
 * per context and released by the DisposableEffect when the composable leaves composition or the
 * context changes. The media item is rebuilt only when uri changes, and it is loaded and prepared
 * in a LaunchedEffect, so a new uri swaps the media on the same player.
 */
package com.brivivio.zalratra.onboardingpresentation.components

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
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.brivivio.zalratra.corepresentation.components.PctyVideoPlayer
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite as textWhite

const val videoFrameAspectRatio = 16f / 9f
val videoFrameHeight = 350.dp

@Composable
fun NativeVideoPlayer(
    uri: String,
    onRotateToLandscape: () -> Unit,
    onFullscreenButtonClick: () -> Unit,
    onVideoTap: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    val context = LocalContext.current

    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build()
    }

    // Keyed only on uri, so a changed title alone does not rebuild the item or its tag.
    val mediaItem = remember(uri) {
        MediaItem.Builder()
            .setUri(uri)
            .setTag(title)
            .build()
    }

    LaunchedEffect(mediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
    }

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large
    ) {
        Box(contentAlignment = Alignment.TopStart) {

            PctyVideoPlayer(
                player = exoPlayer,
                onRotateToLandscape = onRotateToLandscape,
                onFullscreenButtonClick = onFullscreenButtonClick,
                onVideoTap = onVideoTap
            )

            // Keyed on the player, so when the context changes and a new player is remembered, the
            // old one is released.
            DisposableEffect(exoPlayer) {
                onDispose {
                    exoPlayer.release()
                }
            }

            title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(MaterialTheme.spacing.m)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.TopStart),
                    color = textWhite
                )
            }
        }
    }
}
