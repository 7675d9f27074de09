/*
 * Shows an onboarding info prompt as a full-width column: a close button on the trailing edge,
 * then a title, a centered subtitle and an image. The text and image come from resource ids in the
 * InfoPrompt, and spacing comes from design-system tokens.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * Holds no state of its own; its only action is calling navigateUp on the given navigator.
 */
@Composable
internal fun InfoPromptScreen(
    navigator: OnboardingScreenNavigator,
    data: InfoPrompt,
) {
    Column(
        modifier = Modifier
            .testTag(OnboardingComponentsTestIds.getInfoPromptScreen(data))
            .fillMaxWidth()
            .padding(all = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Alignment.End) overrides the column's centered alignment for this child only,
        // pinning the close button to the trailing edge.
        PctyTopBarAction.PctyTopBarCloseButton(
            onClick = navigator::navigateUp,
            modifier = Modifier
                .testTag(OnboardingComponentsTestIds.infoPromptCloseButton)
                .align(Alignment.End),
        )

        // W500 is set on a copy, so the shared legacyLargeTitle style stays unchanged.
        Text(
            text = stringResource(data.title),
            style = legacyLargeTitle.copy(fontWeight = FontWeight.W500),
            modifier = Modifier.padding(top = spacing.space_xl),
        )

        // TextAlign.Center centers each wrapped line inside the text box; the column's alignment
        // only centers the box itself.
        Text(
            text = stringResource(data.subtitle),
            style = legacyBody1Regular.copy(color = legacyTextLight),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = spacing.space_md),
        )

        // A null contentDescription lets accessibility services skip the image as decorative.
        Image(
            painter = painterResource(data.image),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(top = spacing.space_xl)
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}
