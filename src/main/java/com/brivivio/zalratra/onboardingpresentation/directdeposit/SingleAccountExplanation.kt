/*
 * Composable sheet explaining that only one direct-deposit account is supported: a full-width
 * padded column, centred horizontally, holding a close button pinned to the end edge followed by a
 * title and a subtitle. The close button calls the navigator's navigateUp, so dismissal depends on
 * how the OnboardingScreenNavigator routes back. The container and button carry the test tags
 * defined in OnboardingDirectDepositTestIds, which UI tests rely on to find and close the sheet.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text

import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun SingleAccountExplanation(
    navigator: OnboardingScreenNavigator,
) {
    Column(
        modifier = Modifier
            .testTag(OnboardingDirectDepositTestIds.singleAccountExplanationContainer)
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.End) overrides the column's centred alignment for this child only, so
        // the button sits at the trailing edge.
        PctyTopBarAction.PctyTopBarCloseButton(
            onClick = navigator::navigateUp,
            modifier = Modifier
                .testTag(OnboardingDirectDepositTestIds.singleAccountExplanationCloseButton)
                .align(Alignment.End)
        )
        Text(
            text = stringResource(id = R.string.onboarding_direct_deposit_single_account_explanation_title),
            modifier = Modifier.padding(top = spacing.space_xl),
            style = legacySubtitle1ListItem
        )
        // The subtitle gets center alignment and a lighter text color, while the title relies on
        // the column's horizontal centring alone.
        Text(
            text = stringResource(id = R.string.onboarding_direct_deposit_single_account_explanation_subtitle),
            modifier = Modifier.padding(top = spacing.space_md),
            style = legacyBody1Regular.copy(color = legacyTextLight),
            textAlign = TextAlign.Center
        )
    }
}
