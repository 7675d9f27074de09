/*
 * Renders a full-screen error state: a centred column holding an optional illustration, a heading
 * and a body message, plus a retry button pinned to the bottom. One Box holds both the column and
 * the button, so each is aligned on its own, the column to the centre and the button to the bottom
 * centre. The title and message default to design-system string resources resolved during
 * composition, while the button label always comes from a resource. Two previews render the plain
 * and illustrated variants.
 */
package com.brivivio.zalratra.designsystem.zest.components.error

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * A generic screen content to display higher level errors.
 *
 * @param onRetryButtonClick a callback to notify clicks on the retry button.
 * @param title can be used for custom header text below the illustration.
 * @param message can be used for custom body text below the header.
 * @param illustration can be used for an illustration above the header.
 */
@Composable
fun PctyErrorContent(
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(id = R.string.design_system_error_screen_title),
    message: String = stringResource(id = R.string.design_system_error_screen_message),
    @DrawableRes illustration: Int? = null,
) {
    // fillMaxSize lets BottomCenter reach the bottom of the available area, and the padding insets
    // both the column and the button by space_2xl from every edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(spacing.space_2xl),
    ) {
        // As a Box child, the column is placed without reserving room for the button; it is
        // centred in the padded area.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null illustration nothing is drawn, and the title's top padding becomes the
            // first gap in the column.
            illustration?.let {
                // A null content description marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = spacing.space_2xl)
                        .align(Alignment.CenterHorizontally),
                )
            }
            // copy keeps the xSmall heading style and only swaps in heading line breaking for
            // multi-line titles.
            Text(
                text = title,
                modifier = Modifier
                    .padding(top = spacing.space_3xl),
                color = colors.text.primary,
                style = typography.heading.xSmall.copy(lineBreak = LineBreak.Heading),
                textAlign = TextAlign.Center,
            )
            // The message sits space_lg below the title, while the title sits space_3xl below the
            // illustration or column top.
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = spacing.space_lg),
                color = colors.text.primary,
                style = typography.body.base,
                textAlign = TextAlign.Center,
            )
        }
        // Declared after the column, the button is drawn above it where they meet, and Fill width
        // spans the padded Box.
        PctyButton(
            text = stringResource(R.string.design_system_error_screen_button_try_again),
            type = PctyButtonType.Common.Primary,
            onClick = onRetryButtonClick,
            modifier = Modifier.align(Alignment.BottomCenter),
            size = PctyButtonSize.Small,
            width = PctyButtonWidth.Fill,
        )
    }
}

@Preview
@Composable
fun PctyErrorContentPreview() {
    PctyErrorContent(onRetryButtonClick = {})
}

@Preview
@Composable
fun PctyErrorWithIllustrationContentPreview() {
    // The preview uses the placeholder drawable to show the illustrated layout.
    val imgErrorPlaceholder: Int = R.drawable.img_error_placeholder
    PctyErrorContent(onRetryButtonClick = {}, illustration = imgErrorPlaceholder)
}
