/*
 * Holds private composable lambdas that each render one info banner variant with fixed sample
 * text, the checkmark icon and the legacy success color, so each state can be shown without live
 * data.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacySuccessColor

private val infoBannerPreview: @Composable () -> Unit = {
    PctyInfoBanner(
        message = "Hello testing the info banner text and close icon",
        icon = R.drawable.ic_checkmark,
        iconColor = legacySuccessColor
    )
}

/**
 * Differs from the description preview below only in visible and message, giving one render for
 * each value of the flag.
 */
private val syncingBannerPreview: @Composable () -> Unit = {
    PctyInfoBannerWithProgress(
        visible = true,
        iconColor = legacySuccessColor,
        message = "Syncing...",
        icon = R.drawable.ic_checkmark
    )
}

private val descriptionBannerPreview: @Composable () -> Unit = {
    PctyInfoBannerWithProgress(
        visible = false,
        iconColor = legacySuccessColor,
        message = "Description...",
        icon = R.drawable.ic_checkmark
    )
}

/**
 * The message is long enough to wrap over several lines, to show how the banner treats overflowing
 * text.
 */
private val longTextBannerPreview: @Composable () -> Unit = {
    PctyInfoBanner(
        message = "Hello testing the info banner text and close icon. Text is long, to see what happens if we have more than 3 lines of text. We have ellipsize to show that there is more text",
        icon = R.drawable.ic_checkmark,
        iconColor = legacySuccessColor,
    )
}

/**
 * Both empty lambdas render nothing.
 */
private val emptyBannerPreview: @Composable () -> Unit = {
}

private val emptyBannerPreviewAlt: @Composable () -> Unit = {
}
