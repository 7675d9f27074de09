/*
 * Renders an onboarding info prompt as one top-arranged, full-width column: a close button at the
 * top end that calls the navigator's navigateUp, then the supplied text in light body style. The
 * text carries a test tag for UI tests.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Holds no state: the caller supplies the text and the navigator, and closing is the only action.
 */
@Composable
fun OnboardingInfoPromptScreen(
    infoText: String,
    navigator: OnboardingScreenNavigator,
) {
    // Children are centered horizontally, so the close button overrides this with its own end
    // alignment.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_2xl
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // navigateUp is passed as a function reference, so it runs only on tap.
        PctyTopBarAction.PctyTopBarCloseButton(
            onClick = navigator::navigateUp, modifier = Modifier
                .align(Alignment.End)
                .padding(vertical = spacing.space_lg)
        )
        // The extra end padding adds to the column's padding, so the text is narrower than the
        // close button row.
        Text(
            text = infoText,
            modifier = Modifier
                .padding(end = spacing.space_xl)
                .testTag(OnboardingHomeTestIds.infoPromptText),
            style = legacyBody1Regular.copy(color = legacyTextLight),
            textAlign = TextAlign.Start,
        )

    }
}
