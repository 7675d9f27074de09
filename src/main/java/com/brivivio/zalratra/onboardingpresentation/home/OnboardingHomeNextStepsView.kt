/*
 * Renders a card that lists three onboarding steps as a vertical timeline. Each step shows a
 * two-tone icon, a title and an indented caption. The public composable fixes the order of the
 * steps, their strings, colour pairs and icons, and hands each step to a private row composable. A
 * thin strip behind each icon runs down its step. Only the last step passes false for the
 * connector, so only its strip is painted transparent. A preview wraps the card in the legacy
 * theme with a no-op entry callback.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIconSize
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue800
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia100
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyPurple100
import com.brivivio.zalratra.designsystem.legacy.color.legacyPurple800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Applies the caller's modifier first and then adds fillMaxWidth, so the card always spans the
 * available width.
 */
@Composable
fun OnboardingHomeNextStepsView(
    onEnter: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The callback goes straight to ScreenLifecycleObserver, and that observer decides when it
    // fires.
    ScreenLifecycleObserver(onEnter = onEnter)

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium
    ) {
        // The space_xs gap between steps lies outside each step's Box, so no connector strip is
        // drawn across it.
        Column(verticalArrangement = Arrangement.spacedBy(spacing.space_xs)) {
            // Steps appear in call order. Each step pairs the 800 shade of a hue as its primary
            // colour with the 100 shade of the same hue as its secondary.
            StepView(
                title = stringResource(R.string.onboarding_second_step),
                caption = stringResource(R.string.onboarding_second_step_caption),
                primaryColor = legacyBlue800,
                secondaryColor = legacyBlue100,
                iconRes = R.drawable.act_onboarding,
                showConnector = true
            )
            StepView(
                title = stringResource(R.string.onboarding_third_step),
                caption = stringResource(R.string.onboarding_third_step_caption),
                primaryColor = legacyPurple800,
                secondaryColor = legacyPurple100,
                iconRes = R.drawable.ic_bucket,
                showConnector = true
            )
            // As the final step it turns the connector off, so nothing visible trails below the
            // last icon.
            StepView(
                title = stringResource(R.string.onboarding_fourth_step),
                caption = stringResource(R.string.onboarding_fourth_step_caption),
                primaryColor = legacyFuchsia800,
                secondaryColor = legacyFuchsia100,
                iconRes = R.drawable.ic_wallet,
                showConnector = false
            )
        }
    }
}

@Composable
private fun StepView(
    title: String,
    caption: String,
    primaryColor: Color,
    secondaryColor: Color,
    @DrawableRes iconRes: Int,
    showConnector: Boolean
) {
    // Fades the connector out when it leads on to a following step
    val connectorBrush = if (showConnector) {
        // With no start or end given, the gradient runs from the strip's top-left corner toward
        // its bottom-right. On a strip this narrow it reads as graphite at the top fading to
        // nothing at the bottom.
        Brush.linearGradient(listOf(legacyGraphite300, Color.Transparent))
    } else {
        // showConnector only selects the brush: the connector strip is drawn in both cases,
        // transparent here.
        SolidColor(Color.Transparent)
    }

    // The intrinsic minimum height makes the Box as tall as its content column, bottom padding
    // included. That gives the Spacer's fillMaxHeight a bounded height, so the strip matches each
    // step's height.
    Box(
        Modifier
            .height(IntrinsicSize.Min)
    ) {
        //Left hand side icon connector
        Spacer(
            Modifier
                .fillMaxHeight()
                .padding(start = spacing.space_lg)
                .width(spacing.space_xs)
                .background(brush = connectorBrush)
        )

        // It is declared after the Spacer, so the icon and texts paint on top of the strip.
        Column(modifier = Modifier.padding(bottom = spacing.space_xl)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first five arguments are positional and follow PctyTwoToneIcon's own
                // parameter order. Only the size argument is named.
                PctyTwoToneIcon(
                    primaryColor,
                    secondaryColor,
                    false,
                    painterResource(iconRes),
                    null,
                    size = PctyTwoToneIconSize.Small,
                )
                // The title takes an explicit text colour, while the caption relies on whatever
                // colour its style carries.
                Text(text = title, color = legacyTextDark, style = legacySubtitle2ListItem)
            }
            // The caption's start inset is a fixed 44.dp, not a spacing token, so it does not move
            // if the icon size or the row spacing changes.
            Text(
                text = caption,
                modifier = Modifier.padding(start = 44.dp),
                style = legacyCaptionListItem
            )
        }
    }
}

@Preview
@Composable
private fun OnboardingHomeNextStepsViewPreview() {
    LegacyBrivivioTheme {
        // The preview passes an empty onEnter, so entering the screen in the preview has no
        // effect.
        OnboardingHomeNextStepsView(onEnter = {})
    }
}
