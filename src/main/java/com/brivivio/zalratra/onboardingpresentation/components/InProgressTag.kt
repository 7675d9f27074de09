/*
 * Shows a yellow warning-type tag with the onboarding in-progress string as its title, marked with
 * a test tag so tests can find it.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
fun InProgressTag(modifier: Modifier = Modifier) {
    // The test tag is appended to the caller's modifier rather than replacing it, and
    // spacing.space_xs is passed positionally as PctyTag's fourth argument.
    PctyTag(
        title = stringResource(R.string.onboarding_state_in_progress),
        type = PctyTagType.WarningYellow,
        modifier = modifier.testTag(OnboardingComponentsTestIds.inProgressTag),
        spacing.space_xs,
    )
}
