/*
 * Composable building blocks for top-bar labels: plain, styled, cross-fading and two-line text
 * labels, plus a logo image. The text labels turn a null string into empty text and derive their
 * look from a Material typography style or a caller's TextStyle, overriding colour and, where
 * given, weight and alignment. The cross-fading label wraps the plain text label, and the two-line
 * label animates its subtitle in and out.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText

/**
 * Stateless holder; each member is an independent composable with no shared state, so callers can
 * use any of them in any order.
 */
object PctyTopBarLabelContent {
    @Composable
    fun PctyCrossFadeTopBarTextLabel(
        showLabel: Boolean,
        text: String?,
        modifier: Modifier = Modifier,
        color: Color = legacyTextDark,
        weight: FontWeight = FontWeight.W500,
        textAlign: TextAlign = TextAlign.Start,
    ) {
        // Crossfade animates between the shown and hidden states whenever showLabel changes; the
        // caller's modifier sizes and places this container rather than the inner text.
        Crossfade(
            targetState = showLabel,
            modifier = modifier,
            label = "CrossFadeContent",
        ) {
            // When the state is false nothing is emitted, so the label fades out to an empty area
            // instead of being laid out with blank text.
            if (it) {
                // No modifier is forwarded here, so the inner label keeps its default Modifier.
                PctyTopBarTextLabel(text, color = color, weight = weight, textAlign = textAlign)
            }
        }
    }

    @Composable
    fun PctyTopBarTextLabel(
        text: String?,
        modifier: Modifier = Modifier,
        color: Color = legacyTextDark,
        weight: FontWeight = FontWeight.W500,
        textAlign: TextAlign = TextAlign.Start,
    ) {
        // No maxLines is set, so the ellipsis only appears when the caller's layout limits the
        // text's space.
        Text(
            text = text.orEmpty(),
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.h6.copy(
                color = color,
                fontWeight = weight,
                textAlign = textAlign,
                lineHeight = 24.sp,
            ),
        )
    }

    @Composable
    fun PctyTopBarStyledTextLabel(
        text: String?,
        modifier: Modifier = Modifier,
        style: TextStyle = legacyTopBarLabelText,
        color: Color = legacyTextDark,
    ) {
        // Only the colour is overridden, so the color argument replaces whatever colour the given
        // style carries.
        Text(
            text = text.orEmpty(),
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            style = style.copy(color = color),
        )
    }

    @Composable
    fun PctyTopBarTextWithSubtitleLabel(
        title: String?,
        subtitle: String?,
        modifier: Modifier = Modifier,
        titleColor: Color = legacyTextDark,
        subtitleColor: Color = legacyTextLight,
        titleWeight: FontWeight = FontWeight.W500,
        subtitleWeight: FontWeight = FontWeight.W400,
        textAlign: TextAlign = TextAlign.Start,
    ) {
        // The title is always laid out, even when empty; only the subtitle below it can disappear.
        Column(modifier = modifier) {
            Text(
                text = title.orEmpty(),
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.h6.copy(
                    color = titleColor,
                    fontWeight = titleWeight,
                    textAlign = textAlign,
                ),
            )

            // A blank subtitle such as "  " is treated like null and hidden, so no empty second
            // line takes up height.
            AnimatedVisibility(visible = !subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle2.copy(
                        color = subtitleColor,
                        fontWeight = subtitleWeight,
                        textAlign = textAlign,
                    ),
                )
            }
        }
    }

    @Composable
    fun PctyTopBarBrivivioLogoLabel(
        isLarge: Boolean = false,
    ) {
        // isLarge picks the larger or smaller logo drawable, and the string resource supplies its
        // accessibility description.
        Image(
            painter = painterResource(
                if (isLarge) R.drawable.img_brivivio_logo else R.drawable.img_brivivio_logo_small,
            ),
            contentDescription = stringResource(R.string.image_description_brivivio_logo),
        )
    }
}
