/*
 * Keeps three shared, untracked composable lambdas. Two render YearToDateContributions with the
 * same fixed amounts and differ only in the provider button state. The third draws a standalone
 * Icon from the ic_info_filled drawable. Amounts are passed as strings that are already formatted,
 * so no arithmetic or formatting happens here. The icon reads both its painter and its content
 * description from resources, and it takes its size from PctyIconSize.Lg.value.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

/** Singleton composable lambdas used by YearToDateContributions.kt. */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$YearToDateContributionsKt` {
  /**
   * ProviderButtonState.Gone, so no provider link is offered; both click callbacks are empty
   * lambdas.
   */
  internal val `lambda$193092232`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          193092232,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          YearToDateContributions(
              modifier = Modifier,
              uiState =
                  YearToDateContributionsUiState(
                      total = "$6,764.25",
                      providerButtonState = YearToDateContributionsUiState.ProviderButtonState.Gone,
                      retirementContributions = "$2,223.13",
                      employerMatch = "$15,236.22",
                      combinedContributions = "$22,000.47",
                  ),
              onProviderWebsiteClick = {},
              onInfoClick = {})
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * ProviderButtonState.Visible carries a website link and a content description for the button;
   * taps still reach only the empty onProviderWebsiteClick.
   */
  internal val `lambda$992169754`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          992169754,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          YearToDateContributions(
              modifier = Modifier,
              uiState =
                  YearToDateContributionsUiState(
                      total = "$6,764.25",
                      providerButtonState =
                          YearToDateContributionsUiState.ProviderButtonState.Visible(
                              url = "https://www.principal.com",
              contentDescription = "Principal",
                          ),
                      retirementContributions = "$2,223.13",
                      employerMatch = "$15,236.22",
                      combinedContributions = "$22,000.47",
                  ),
              onProviderWebsiteClick = {},
              onInfoClick = {})
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Draws only the icon, not a contributions card; painterResource and stringResource resolve
   * during composition, so the icon follows the resources in effect at that time.
   */
  internal val `lambda$-1376813510`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -1376813510,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          // The drawable comes from the designsystem R class and the description from the
          // retirement R class, so the resources of both modules must be present.
          Icon(
              painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
              contentDescription =
                  stringResource(
                      id = com.brivivio.zalratra.retirement
                          .R
                          .string
                          .retirement_home_contribution_info_content_description
                  ),
              modifier = Modifier.size(size = PctyIconSize.Lg.value))
        } else {
          // Skipped when shouldExecute returns false, which keeps the icon already drawn.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit
}
