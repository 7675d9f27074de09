/*
 * Holds two composable lambdas in an object, so each one is created once and then reused. The
 * first draws the profile Content with a default UiState inside a full-width box painted with the
 * theme background. The second renders the profile title as a white top-bar label.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.onboardingpresentation.R

@Suppress("UnusedPrivateMember")
internal object OnboardingProfileScreenSingletons {
  @Suppress("UnusedPrivateMember", "VariableNaming")
  internal val `lambda-1203886913`: @Composable () -> Unit = @Composable {
    Box(modifier =
        Modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart) {
	    // The empty onRetry and onItemClick lambdas mean retries and item taps do nothing here.
	    Content(state = OnboardingProfileViewModel.UiState(),
	        onRetry = {

	        },
	        onItemClick = {

	        })
    }
  }

  /**
   * Its PctyTopBarLabelContent receiver means it can only run inside that label scope.
   */
  @Suppress("UnusedPrivateMember", "VariableNaming")
  internal val `lambda-202757508`: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
    PctyTopBarTextLabel(text = stringResource(id = R.string.onboarding_profile_title),
        textColor = legacyTextWhite)
  }
}
