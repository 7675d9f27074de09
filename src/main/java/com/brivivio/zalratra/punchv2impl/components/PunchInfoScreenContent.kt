/*
 * Draws a vertically stacked info screen with a header, a title, optional check-marked item rows,
 * an optional note and an optional action button. PunchInfoScreenContent picks the header
 * composable from the PunchInfoHeader subtype and the button style from the PunchInfoButton
 * subtype. PunchLoadingIndicator and PunchIllustration each draw their content on a light gray
 * circular background. Weighted spacers at the top and bottom split the spare height so that the
 * block sits above the vertical center.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader

@Composable
fun PunchInfoScreenContent(
    header: PunchInfoHeader,
    title: UiText,
    items: List<UiText>? = null,
    note: UiText? = null,
    button: PunchInfoButton? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_4xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight of 1f pairs with the 2f spacer at the bottom, so spare height splits one
        // third above and two thirds below; with 300dp spare, 100dp goes above the content and
        // 200dp below.
        Spacer(modifier = Modifier.weight(1f))

        // An Icon header passes its drawable id to the 96dp illustration circle, while Loading
        // shows a spinner in a smaller 72dp circle.
        when (header) {
            is PunchInfoHeader.Icon -> PunchIllustration(iconResId = header.iconResId)
            is PunchInfoHeader.Loading -> PunchLoadingIndicator()
        }

        Spacer(modifier = Modifier.height(spacing.space_3xl))

        Text(
            text = title.asString(),
            style = MaterialTheme.typography.h6.copy(
                color = legacyTextMidtonesBlack,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(spacing.space_lg))

        // A null or empty list adds no rows. Each item is followed by its own space_lg spacer, so
        // the last row also gets a gap before the note or button.
        items?.forEach {
            // The row only takes the width of its content, so the column centers each row as a
            // whole while its text stays start-aligned.
            Row(
                modifier = Modifier.wrapContentWidth(Alignment.Start),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_circle_check),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                Spacer(modifier = Modifier.width(spacing.space_md))
                Text(
                    text = it.asString(),
                    style = MaterialTheme.typography.body1.copy(
                        color = legacyTextMidtonesBlack,
                        textAlign = TextAlign.Start,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(spacing.space_lg))
        }

        // The note sets no color, so it keeps the theme's body1 color rather than the
        // legacyTextMidtonesBlack used by the title and items.
        note?.let {
            Text(
                text = it.asString(),
                style = MaterialTheme.typography.body1.copy(
                    textAlign = TextAlign.Center,
                ),
            )
        }

        // The button animates in and out as it switches between null and non-null. While it
        // animates out, button is already null and the null branch draws nothing.
        AnimatedVisibility(visible = button != null) {
            // Both button variants share this modifier, which adds space_2xl above the button.
            val modifier = Modifier
                .wrapContentSize()
                .padding(top = spacing.space_2xl)

            // PrimaryButton maps to the Common.Primary style and SecondaryButton to
            // Common.Default. Both fill the available width and forward their own onClick.
            when (button) {
                is PunchInfoButton.PrimaryButton -> {
                    PctyButton(
                        text = button.text.asString(),
                        type = PctyButtonType.Common.Primary,
                        onClick = button.onClick,
                        modifier = modifier,
                        width = PctyButtonWidth.Fill,
                    )
                }

                is PunchInfoButton.SecondaryButton -> {
                    PctyButton(
                        text = button.text.asString(),
                        type = PctyButtonType.Common.Default,
                        onClick = button.onClick,
                        modifier = modifier,
                        width = PctyButtonWidth.Fill,
                    )
                }

                null -> Unit
            }
        }

        Spacer(modifier = Modifier.weight(2f))
    }
}

@Composable
fun PunchLoadingIndicator() {
    // The spinner fills the 72dp circle minus space_xl padding on every side, so the TopStart
    // alignment does not change where it appears.
    Box(
        modifier = Modifier
            .size(72.dp)
            .background(
                color = legacyBackgroundLightGray,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing.space_xl),
        )
    }
}

/**
 * Because contentDescription defaults to null, accessibility services treat the icon as decorative
 * unless a caller passes a description.
 */
@Composable
fun PunchIllustration(
    @DrawableRes iconResId: Int,
    contentDescription: String? = null,
) {
    Box(
        modifier = Modifier
            .size(96.dp)
            .background(
                color = legacyBackgroundLightGray,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier centers the icon inside the 96dp circle despite the Box's TopStart
        // alignment. The legacyTextDark tint recolors the whole drawable.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(LegacyIconSize.xl48)
                .align(Alignment.Center),
            tint = legacyTextDark,
        )
    }
}
