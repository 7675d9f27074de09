/*
 * Lays out a centered informational screen with a header that is either a spinner or an icon, a
 * title, optional check-marked subtitle rows, optional description text and an optional button.
 * PunchInfoScreenContent picks the header composable by matching on the PunchInfoHeader case.
 * PunchLoadingIndicator and PunchIllustration draw the header inside light gray circular
 * backdrops. Weighted spacers above and below the content split the leftover height one to two,
 * which places the content above the vertical middle. Two previews render a loading variant and a
 * fully populated variant inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.punchimpl.components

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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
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
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader

/**
 * A null subtitles, description or button omits that section, and an empty subtitle list likewise
 * renders nothing. The header and title are always shown, and the title is always followed by a
 * spacing gap.
 */
@Composable
fun PunchInfoScreenContent(
    header: PunchInfoHeader,
    title: UiText,
    subtitles: List<UiText>? = null,
    description: UiText? = null,
    button: PunchInfoButton? = null,
) {
    // With fillMaxSize and weighted spacers, the spacers take all spare height, so the weights
    // rather than Arrangement.Center decide vertical placement.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_4xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight of 1 against the weight of 2 at the bottom gives a one-third/two-thirds
        // split: for example, 300dp of leftover height puts 100dp above the content and 200dp
        // below.
        Spacer(Modifier.weight(1f))

        // Loading shows the 72dp spinner disc, while Icon shows the 96dp disc with the drawable
        // carried by the header.
        when (header) {
            is PunchInfoHeader.Loading -> PunchLoadingIndicator()
            is PunchInfoHeader.Icon -> PunchIllustration(header.iconResId)
        }

        Spacer(Modifier.height(spacing.space_3xl))

        Text(
            text = title.asString(),
            style = MaterialTheme.typography.h6.copy(
                color = legacyTextMidtonesBlack,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(spacing.space_lg))

        // Each subtitle gets its own row followed by a large gap, so the last subtitle also leaves
        // that gap before the description or button.
        subtitles?.forEach { subtitle ->
            Row(
                modifier = Modifier.wrapContentWidth(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Unspecified tint keeps the drawable's own colors, and a null contentDescription
                // marks the check mark as decorative.
                Icon(
                    painter = painterResource(R.drawable.ic_circle_check),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )

                Spacer(Modifier.width(spacing.space_md))

                Text(
                    text = subtitle.asString(),
                    style = MaterialTheme.typography.body1.copy(
                        color = legacyTextMidtonesBlack,
                        textAlign = TextAlign.Start,
                    ),
                )
            }
            Spacer(Modifier.height(spacing.space_lg))
        }

        // No color is set here, so the description takes the theme's body1 color, unlike the title
        // and subtitles.
        description?.let {
            Text(
                text = it.asString(),
                style = MaterialTheme.typography.body1.copy(
                    textAlign = TextAlign.Center,
                ),
            )
        }

        // The content is still composed while the exit animation runs, by which time button may
        // already be null, so the when below needs its empty null branch.
        AnimatedVisibility(visible = button != null) {
            // Both button variants share this modifier, so they get the same top gap below the
            // preceding text.
            val modifier = Modifier
                .wrapContentSize()
                .padding(top = spacing.space_2xl)

            // PrimaryButton maps to the Primary type and SecondaryButton to the Default type; both
            // fill the available width and forward the caller's onClick.
            when (button) {
                is PunchInfoButton.PrimaryButton -> PctyButton(
                    text = button.text.asString(),
                    type = PctyButtonType.Common.Primary,
                    onClick = button.onClick,
                    modifier = modifier,
                    width = PctyButtonWidth.Fill,
                )
                is PunchInfoButton.SecondaryButton -> PctyButton(
                    text = button.text.asString(),
                    type = PctyButtonType.Common.Default,
                    onClick = button.onClick,
                    modifier = modifier,
                    width = PctyButtonWidth.Fill,
                )
                null -> {
                }
            }
        }

        Spacer(Modifier.weight(2f))
    }
}

/**
 * The spinner is inset by space_xl on every side, so its diameter is 72dp minus twice that
 * spacing.
 */
@Composable
fun PunchLoadingIndicator() {
    Box(
        modifier = Modifier
            .size(72.dp)
            .background(
                color = legacyBackgroundLightGray,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxSize before padding makes the spinner fill the disc minus the inset, so the Box's
        // TopStart alignment has no visible effect.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing.space_xl),
        )
    }
}

/**
 * The contentDescription parameter defaults to null, leaving the image decorative unless a caller
 * passes text; PunchInfoScreenContent never passes one.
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
        // align(Center) overrides the Box's TopStart alignment for this child, centering the
        // 48-size icon in the 96dp disc.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(LegacyIconSize.xl48)
                .align(Alignment.Center),
            tint = legacyTextDark,
        )
    }
}

/**
 * Leaves out subtitles and button to show the spinner header and confirm that omitted sections add
 * no extra gaps.
 */
@Preview
@Composable
private fun PunchInfoScreenContentLoadingPreview() = LegacyBrivivioTheme {
    PunchInfoScreenContent(
        header = PunchInfoHeader.Loading,
        title = UiText.DynamicString("Amp Time"),
        description = UiText.DynamicString(
            "Complete the setup process on a computer to " +
                "start clocking in with Amp Time.",
        ),
    )
}

/**
 * Fills every section, so the spacing between the subtitle rows, the description and the animated
 * primary button can all be checked together.
 */
@Preview
@Composable
private fun PunchInfoScreenContentFullPreview() = LegacyBrivivioTheme {
    PunchInfoScreenContent(
        header = PunchInfoHeader.Icon(
            iconResId = R.drawable.ic_time_warning,
        ),
        title = UiText.DynamicString("Notifications disabled"),
        subtitles = listOf(
            UiText.DynamicString("Enable notifications and create a PIN to clock in."),
            UiText.DynamicString("Enable geofencing to clock in automatically from anywhere."),
        ),
        description = UiText.DynamicString(
            "You must enable location services for the Example Mobile app " +
                "in your device settings to use geofencing.",
        ),
        button = PunchInfoButton.PrimaryButton(
            text = UiText.DynamicString("Open settings"),
            onClick = { },
        )
    )
}
