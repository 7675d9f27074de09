/*
 * Builds the panels that offer ways to pick a photo or video. Each panel is a column with a
 * rounded top and vertical padding. It stacks text rows built by PromptLine, and each row calls
 * back on tap. PhotoPrompt always shows its two rows. VideoPrompt shows each of its three rows
 * only when the matching AllowedVideoSource is in the list it is given. The previews render both
 * panels inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.portalsdata.AllowedVideoSource
import com.brivivio.zalratra.portalspresentation.R

/**
 * Both rows are passed enabled = true, so this panel always shows exactly two rows: take a photo,
 * then the photo library.
 */
@Composable
fun PhotoPrompt(
    onTakePhotoButtonClick: () -> Unit,
    onAddPhotoButtonClick: () -> Unit,
) {
    // Only the top corners are rounded. The background comes before the padding in the modifier
    // chain, so the colored area also covers the vertical padding.
    Column(
        modifier = Modifier
            .background(
                color = colors.background.primary,
                shape = RoundedCornerShape(
                    topStart = borders.radius.xl,
                    topEnd = borders.radius.xl,
                )
            )
            .padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PromptLine(
            text = stringResource(R.string.portals_photo_prompt_take_photo),
            enabled = true,
            onClick = onTakePhotoButtonClick
        )
        PromptLine(
            text = stringResource(R.string.portals_photo_prompt_photo_library),
            enabled = true,
            onClick = onAddPhotoButtonClick
        )
    }
}

/**
 * Each row is enabled by checking whether the list contains its source. Duplicate entries change
 * nothing. An empty list leaves a padded panel with no rows.
 */
@Composable
fun VideoPrompt(
    allowedVideoSources: List<AllowedVideoSource>,
    onTakeVideoButtonClick: () -> Unit,
    onAddVideoButtonClick: () -> Unit,
    onVideoHubButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = colors.background.primary,
                shape = RoundedCornerShape(
                    topStart = borders.radius.xl,
                    topEnd = borders.radius.xl,
                )
            )
            .padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row order is always camera, library, then video hub, whatever order
        // allowedVideoSources has.
        PromptLine(
            text = stringResource(R.string.portals_video_prompt_take_video),
            enabled = allowedVideoSources.contains(AllowedVideoSource.Camera),
            onClick = onTakeVideoButtonClick
        )
        PromptLine(
            text = stringResource(R.string.portals_video_prompt_add_video),
            enabled = allowedVideoSources.contains(AllowedVideoSource.Library),
            onClick = onAddVideoButtonClick
        )
        PromptLine(
            text = stringResource(R.string.portals_video_prompt_video_hub),
            enabled = allowedVideoSources.contains(AllowedVideoSource.VideoHub),
            onClick = onVideoHubButtonClick
        )
    }
}

// A line is only shown when its source is enabled.
@Composable
private fun PromptLine(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // A disabled row emits nothing and takes no space. It is not drawn in a greyed-out state.
    if (enabled) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithRippleEffect(
                    bounded = true,
                    radius = Dp.Unspecified,
                ) {
                    onClick()
                }
                .padding(spacing.space_xl),
            text = text,
            color = legacyTextDark,
            style = legacyBody1Regular,
        )
    }
}

@Preview
@Composable
private fun PhotoPromptPreview() {
    LegacyBrivivioTheme {
        PhotoPrompt(
            onTakePhotoButtonClick = {},
            onAddPhotoButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun VideoPromptWithVideoHubPreview() {
    LegacyBrivivioTheme {
        // All three sources are allowed here, so this preview shows all three rows.
        VideoPrompt(
            allowedVideoSources = listOf(
                AllowedVideoSource.Camera,
                AllowedVideoSource.Library,
                AllowedVideoSource.VideoHub,
            ),
            onTakeVideoButtonClick = {},
            onAddVideoButtonClick = {},
            onVideoHubButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun VideoPromptWithoutVideoHubPreview() {
    LegacyBrivivioTheme {
        // VideoHub is left out of the list, so this preview shows only the camera and library
        // rows.
        VideoPrompt(
            allowedVideoSources = listOf(
                AllowedVideoSource.Camera,
                AllowedVideoSource.Library,
            ),
            onTakeVideoButtonClick = {},
            onAddVideoButtonClick = {},
            onVideoHubButtonClick = {},
        )
    }
}
