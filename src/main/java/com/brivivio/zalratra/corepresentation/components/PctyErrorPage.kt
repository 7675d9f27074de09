/*
 * Builds a full-screen, centred error page in Jetpack Compose with an image, a title and
 * description, and an optional slot below them. The retry overload fills that slot with one button
 * wired to the caller's callback and hands everything else to the general overload, so both share
 * one layout. Two light/dark previews show the page with and without the button.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Title and description default to string resources resolved during composition, and callers can
 * override either.
 */
@Composable
fun PctyErrorPage(
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.components_error_screen_title),
    description: String = stringResource(R.string.components_error_screen_description),
) {
    // The image is not passed here, so the retry page always uses the general overload's default
    // drawable.
    PctyErrorPage(
        modifier = modifier,
        title = title,
        description = description,
        content = {
            PctyButton(
                text = stringResource(R.string.components_error_screen_action),
                type = PctyButtonType.Common.Default,
                onClick = onRetryButtonClick,
                modifier = Modifier.testTag(ComponentsTestIds.errorRetryButton),
            )
        },
    )
}

@Composable
fun PctyErrorPage(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.components_error_screen_title),
    description: String = stringResource(R.string.components_error_screen_description),
    @DrawableRes image: Int = R.drawable.img_error,
    content: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier comes first in the chain, before the fill, padding and test tag.
    // Children are separated by the extra-large gap and centred vertically as a group.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(spacing.space_4xl)
            .testTag(ComponentsTestIds.errorPage),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_xl,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painter = painterResource(image), contentDescription = null)

        // The texts get their own column so they use the smaller medium gap rather than the outer
        // extra-large one.
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_md,
                alignment = Alignment.CenterVertically,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = legacyHeadlineRegular,
            )
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = legacyBody1Regular,
            )
        }

        // When content is null, no child is emitted, so spacedBy adds no trailing gap after the
        // texts.
        content?.invoke()
    }
}

@PreviewLightDark
@Composable
private fun PctyErrorPagePreview() {
    LegacyBrivivioTheme {
        PctyErrorPage(
            onRetryButtonClick = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun PctyErrorPageNoRetryPreview() {
    LegacyBrivivioTheme {
        // Without content, this preview shows the page with no button.
        PctyErrorPage()
    }
}
