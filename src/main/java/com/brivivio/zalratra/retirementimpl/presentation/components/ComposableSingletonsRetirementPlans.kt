/*
 * Keeps three shared, untracked composable lambdas that render RetirementPlans with fixed plan
 * lists of one, three and zero entries. Every lambda uses the same year-to-date title from a
 * string resource. Each plan's contributionPercent is a DynamicString holding text that is already
 * formatted. Lists are built with persistentListOf, so RetirementPlansUiState receives an
 * immutable collection. As in the other lambdas, shouldExecute checks the composer's change mask
 * before the call, and skipToGroupEnd runs otherwise.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirement.R

import kotlinx.collections.immutable.persistentListOf

/** Singleton composable lambdas used by RetirementPlans.kt. */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$RetirementPlansKt` {
  /**
   * A single 401K plan whose contributionPercent is the text 8%.
   */
  internal val `lambda$1279587608`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          1279587608,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RetirementPlans(
              modifier = Modifier,
              uiState =
                  RetirementPlansUiState(
                      planDataList =
                          persistentListOf(
                              RetirementPlanUiState(
                                      id = "401K",
                                      name = "401K Traditional",
                                      contributionPercent = UiText.DynamicString("8%"),
                                  ),
                          ),
                      title = UiText.StringResource(resId = R.string.retirement_home_contribution_title_year_to_date),
                  ))
        } else {
          // When shouldExecute returns false, skipToGroupEnd moves past this group and keeps its
          // previous output.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * Three plans whose contributionPercent values are a percentage, a dollar amount and N/A, with
   * the distinct ids 401K, ROTH and ROTHC. Since all three values are plain strings,
   * RetirementPlans gets no sign of which kind each one is.
   */
  internal val `lambda$276180519`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          276180519,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RetirementPlans(
              modifier = Modifier,
              uiState =
                  RetirementPlansUiState(
                      planDataList =
                          persistentListOf(
                              RetirementPlanUiState(
                                      id = "401K",
                                      name = "401K Traditional",
                                      contributionPercent = UiText.DynamicString("8%"),
                                  ),
                              RetirementPlanUiState(
                                      id = "ROTH",
                                      name = "ROTH Deferral",
                                      contributionPercent = UiText.DynamicString("$250"),
                                  ),
                              RetirementPlanUiState(
                                      id = "ROTHC",
                                      name = "ROTH Catch-up Deferral",
                                      contributionPercent = UiText.DynamicString("N/A"),
                                  ),
                          ),
                      title = UiText.StringResource(resId = R.string.retirement_home_contribution_title_year_to_date),
                  ))
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit

  /**
   * An empty persistentListOf, so RetirementPlans receives a state that has a title but no plans.
   */
  internal val `lambda$-567822852`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -567822852,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          RetirementPlans(
              modifier = Modifier,
              uiState =
                  RetirementPlansUiState(
                      planDataList = persistentListOf(),
                      title = UiText.StringResource(resId = R.string.retirement_home_contribution_title_year_to_date),
                  ))
        } else {
          // A mask of 2 sends false to shouldExecute and may end here; any other value in the low
          // two bits sends true, and the plans are drawn.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit
}
