/*
 * Shows the video at the given url in a native player inside a scaffold, under a top bar whose
 * back button calls the navigator's navigateUp.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.NativeVideoPlayer
import com.brivivio.zalratra.onboardingpresentation.components.videoFrameHeight
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * The url is passed unchanged to the player as its uri.
 */
@Composable
fun VideoDetailScreen(
    navigator: OnboardingScreenNavigator,
    url: String,
    type: Int,
) {
    // The player fills the width and is capped at videoFrameHeight, and it wraps its own height
    // below that cap. Padding comes last in the chain, so the horizontal spacing insets the video
    // within the full width instead of adding to it.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = MaterialTheme.colors.surface,
                endAction = {
                    PctyTopBarBackButton(onClick = navigator::navigateUp)
                },
            )
        },
        content = {
            NativeVideoPlayer(
                uri = url,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = videoFrameHeight)
                    .wrapContentHeight()
                    .padding(horizontal = MaterialTheme.spacing.m),
                onRotateToLandscape = {},
                onFullscreenButtonClick = {},
                onVideoTap = {},
            )
        },
    )
}
