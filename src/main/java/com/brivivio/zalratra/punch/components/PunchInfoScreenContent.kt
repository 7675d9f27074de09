/*
 * Builds a centered, vertically stacked info screen for punch results: an optional round header, a
 * title, optional check-marked bullet lines, an optional subtitle and an optional animated action
 * button. PunchInfoScreenContent matches the PunchInfoHeader subtype to pick the header and the
 * PunchInfoButton subtype to pick the button style. PunchLoadingIndicator and PunchIllustration
 * both draw a light gray circle, one holding a spinner and one holding an icon. Every UiText is
 * turned into a string with asString() while the screen is composed. Two previews render a loading
 * state and a complete success state inside BrivivioTheme.
 */
package com.brivivio.zalratra.punch.components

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.TextMidtonesBlack
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * The title is required, but a null bulletPoints, subtitle or button removes that section, and the
 * header draws nothing unless it is Icon or Loading.
 */
@Composable
fun PunchInfoScreenContent(
    header: PunchInfoHeader,
    title: UiText,
    bulletPoints: List<UiText>? = null,
    subtitle: UiText? = null,
    button: PunchInfoButton? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = MaterialTheme.spacing.xxl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight of 1 and the weight of 2 at the bottom split the spare height 1:2, so the
        // content sits above the middle. For example, 300dp of free space gives 100dp above and
        // 200dp below.
        Spacer(modifier = Modifier.weight(1f))
        // Any other header subtype takes the else branch and draws nothing, but the xl spacer
        // below is still added.
        when (header) {
            is PunchInfoHeader.Icon -> PunchIllustration(iconResId = header.iconResId)
            is PunchInfoHeader.Loading -> PunchLoadingIndicator()
            else -> Unit
        }

        // This gap is always added, even when no header is drawn.
        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xl))

        // The h6 style is copied so the title is centered and colored TextMidtonesBlack while
        // keeping the theme's font settings.
        Text(
            text = title.asString(),
            style = MaterialTheme.typography.h6.copy(
                color = TextMidtonesBlack,
                textAlign = TextAlign.Center,
            )
        )

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.s))

        // Each bullet is one row followed by an s spacer, so three bullets add three spacers; a
        // null or empty list adds nothing.
        bulletPoints?.forEach { bulletPoint ->
            Row(
                modifier = Modifier.wrapContentWidth(align = Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Color.Unspecified leaves the check drawable's own colors as they are, and the
                // null description keeps the icon out of accessibility output.
                Icon(
                    painter = painterResource(R.drawable.ic_circle_check),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                // The xs gap is the only space between the check mark and the bullet text.
                Spacer(modifier = Modifier.width(MaterialTheme.spacing.xs))
                Text(
                    text = bulletPoint.asString(),
                    style = MaterialTheme.typography.body1.copy(
                        color = TextMidtonesBlack,
                        textAlign = TextAlign.Start,
                    )
                )
            }
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.s))
        }

        // The subtitle sets no color, so it takes whatever color the theme's body1 style carries.
        subtitle?.let { text ->
            Text(
                text = text.asString(),
                style = MaterialTheme.typography.body1.copy(
                    textAlign = TextAlign.Center,
                )
            )
        }

        // AnimatedVisibility animates the button in and out when button moves between null and
        // non-null, rather than showing or hiding it at once.
        AnimatedVisibility(visible = button != null) {
            // Both button styles share this modifier, so each gets the same l top padding and
            // sizes to its content.
            val modifier = Modifier
                .wrapContentSize()
                .padding(top = MaterialTheme.spacing.l)
            // Only PrimaryButton and SecondaryButton draw anything; any other subtype falls
            // through to Unit.
            when (button) {
                is PunchInfoButton.PrimaryButton -> PctyButtonPrimary(
                    text = button.text.asString(),
                    onClick = button.onClick,
                    modifier = modifier
                )

                is PunchInfoButton.SecondaryButton -> PctyButtonSecondary(
                    text = button.text.asString(),
                    onClick = button.onClick,
                    modifier = modifier
                )

                else -> Unit
            }
        }
        // The weight of 2 pairs with the weight of 1 at the top to push the content upward.
        Spacer(modifier = Modifier.weight(2f))
    }
}

@Composable
fun PunchLoadingIndicator() {
    // The spinner fills a dimen_18 circle, inset on every side by spacing m.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.dimen_18))
            .background(
                color = BackgroundLightGray,
                shape = CircleShape,
            )
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(MaterialTheme.spacing.m),
        )
    }
}

@Composable
fun PunchIllustration(@DrawableRes iconResId: Int, contentDescription: String? = null) {
    // The icon is drawn at dimen_12 and centered in a dimen_24 circle, so it takes up half of the
    // circle's width.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.dimen_24))
            .background(
                color = BackgroundLightGray,
                shape = CircleShape,
            )
    ) {
        // TextDark replaces the drawable's own colors; contentDescription defaults to null, which
        // leaves the icon unlabeled for accessibility.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(dimensionResource(R.dimen.dimen_12))
                .align(Alignment.Center),
            tint = TextDark,
        )
    }
}

@ThemePreviews
@Composable
private fun PunchInfoScreenContentLoadingPreview() {
    BrivivioTheme {
        // Shows the Loading header with three bullets, no subtitle and a primary button whose
        // click does nothing.
        PunchInfoScreenContent(
            header = PunchInfoHeader.Loading,
            title = UiText.StringResource(R.string.punch_info_punch_awaiting_success),
            bulletPoints = listOf(
                UiText.StringResource(R.string.punch_info_punch_awaiting_bullet_1),
                UiText.StringResource(R.string.punch_info_punch_awaiting_bullet_2),
                UiText.StringResource(R.string.punch_info_punch_awaiting_bullet_3),
            ),
            subtitle = null,
            button = PunchInfoButton.PrimaryButton(
                text = UiText.StringResource(R.string.next),
                onClick = {}
            )
        )
    }
}

@ThemePreviews
@Composable
private fun PunchInfoScreenContentFullPreview() {
    BrivivioTheme {
        // Fills every section: an icon header, two bullets, a subtitle and a primary button.
        PunchInfoScreenContent(
            header = PunchInfoHeader.Icon(R.drawable.ic_menu_time_card),
            title = UiText.StringResource(R.string.punch_info_punch_success_title),
            bulletPoints = listOf(
                UiText.StringResource(R.string.punch_info_punch_success_bullet_1),
                UiText.StringResource(R.string.punch_info_punch_success_bullet_2),
            ),
            subtitle = UiText.StringResource(R.string.punch_info_punch_success_subtitle),
            button = PunchInfoButton.PrimaryButton(
                text = UiText.StringResource(R.string.punch_info_punch_success_hit),
                onClick = {},
            )
        )
    }
}
