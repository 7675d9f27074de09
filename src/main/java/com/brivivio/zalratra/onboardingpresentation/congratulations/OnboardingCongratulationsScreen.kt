/*
 * Shows an onboarding completion screen: a confetti page holding an animated checkmark, a title, a
 * paragraph and a full-width primary button. The public entry gets its view model through
 * scopedKoinViewModel and passes only the onButtonClick method reference to a stateless content
 * composable. That composable does nothing with the click except forward it. The preview draws the
 * same content inside LegacyBrivivioTheme with an empty handler.
 */
package com.brivivio.zalratra.onboardingpresentation.congratulations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedCheckmark
import com.brivivio.zalratra.corepresentation.components.PctyConfettiPage
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
fun OnboardingCongratulationsScreen() {
    // The content below gets a plain function, not the view model, so it can be drawn without any
    // Koin lookup.
    val viewModel = scopedKoinViewModel<OnboardingCongratulationsViewModel>()
    OnboardingCongratulationsScreenContent(onButtonClick = viewModel::onButtonClick)
}

@Composable
private fun OnboardingCongratulationsScreenContent(onButtonClick: () -> Unit) {
    PctyConfettiPage {
        // SpaceBetween puts the first child at the top, the last at the bottom and the middle one
        // between equal gaps. For example, with 800 of height, a checkmark of 100 and a text block
        // of 300, the 400 left over splits into two gaps of 200. The checkmark then spans 200 to
        // 300 and the block spans 500 to 800.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            // This Spacer has no content or size, so it measures zero but still takes the first
            // SpaceBetween slot, which keeps the checkmark off the top edge.
            Spacer(modifier = Modifier.wrapContentSize())

            PctyAnimatedCheckmark()

            // wrapContentHeight sizes this block to its children so the outer SpaceBetween can pin
            // it to the bottom. The padding adds space_4xl on all four sides.
            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(spacing.space_4xl)
            ) {
                Text(
                    text = stringResource(id = R.string.onboarding_congratulations_title),
                    style = MaterialTheme.typography.h6
                )
                // Vertical padding here separates the title above from the button below.
                Text(
                    text = stringResource(id = R.string.onboarding_congratulations_paragraph),
                    modifier = Modifier.padding(vertical = spacing.space_4xl),
                    style = MaterialTheme.typography.body1.copy(
                        color = legacyTextLight
                    ),
                    textAlign = TextAlign.Center
                )

                // The click goes straight to the caller's callback. Fill stretches the button
                // across the inner column's padded width.
                PctyButton(
                    text = stringResource(id = R.string.onboarding_congratulations_cta_button_label),
                    type = PctyButtonType.Common.Primary,
                    onClick = onButtonClick,
                    width = PctyButtonWidth.Fill,
                    modifier = Modifier.padding(bottom = spacing.space_lg),
                )
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun OnboardingCongratulationsScreenPreview() {
    // The preview supplies an empty click handler, so no view model is needed to draw it.
    LegacyBrivivioTheme {
        OnboardingCongratulationsScreenContent(onButtonClick = {})
    }
}
