/*
 * Draws a card with a section title above a list of retirement plans, each shown as a row with a
 * title and description on the left and a value on the right. RetirementPlans takes the whole
 * UiState and draws the title and a divider. It then calls EmptyContent when the plan list is
 * empty, or otherwise passes each plan to RetirementPlan in list order. Dividers go only between
 * rows, so n plans get n - 1 inner dividers. Three previews supply two plans, one plan and none,
 * which covers each branch of the layout.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import kotlinx.collections.immutable.persistentListOf

/**
 * The caller's modifier is applied only to the Card, and every inner element starts from a fresh
 * Modifier chain, so outer sizing or padding does not reach the rows.
 */
@Composable
fun RetirementPlans(modifier: Modifier, state: RetirementPlansUiState) {
    Card(modifier = modifier, shape = MaterialTheme.shapes.large) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                modifier = Modifier.padding(all = spacing.space_xl),
                text = state.title.asString(),
                style = legacySubtitle1ListItem,
            )
            Divider()
            // An empty list takes this branch instead of drawing the vertically padded plan
            // column, which would otherwise hold nothing.
            if (state.plans.isEmpty()) {
                EmptyContent(Modifier.fillMaxWidth())
            } else {
                Column(
                    modifier = Modifier.padding(vertical = spacing.space_md),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    state.plans.forEachIndexed { index, plan ->
                        RetirementPlan(plan)
                        // Comparing with lastIndex skips the divider after the final row. With two
                        // plans, index 0 is followed by a divider and index 1 is not, so the list
                        // does not end on a line.
                        if (index != state.plans.lastIndex) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun RetirementPlan(state: RetirementPlanUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // weight(1f) gives this text column all the width left after the value text and the
        // spacedBy gap, so long titles wrap here instead of pushing the value off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = state.title, style = legacyBody1Bold)
            Text(text = state.description, style = legacyBody2Regular)
        }

        // The card title is resolved with the no-argument asString() overload, while the value
        // uses the overload that takes LocalContext.current.
        val value: UiText = state.value
        Text(text = value.asString(LocalContext.current), style = legacySubtitle1ListItem)
    }
}

/**
 * Two plans, showing the single divider placed between the rows.
 */
@Preview
@Composable
private fun RetirementPlansPreview() {
    LegacyBrivivioTheme {
        RetirementPlans(
            modifier = Modifier,
            state = RetirementPlansUiState(
                title = UiText.StringResource(R.string.retirement_home_contribution_title_year_to_date),
                plans = persistentListOf(
                    RetirementPlanUiState(
                        title = "401k traditional (pre-tax)",
                        description = "Traditional 401k",
                        value = UiText.DynamicString("8 %"),
                    ),
                    RetirementPlanUiState(
                        title = "401k ROTH (after tax)",
                        description = "ROTH 401k",
                        value = UiText.DynamicString("0 %"),
                    ),
                ),
            ),
        )
    }
}

/**
 * With one plan, index 0 is also lastIndex, so no inner divider is drawn.
 */
@Preview
@Composable
private fun RetirementPlansSinglePlanPreview() {
    LegacyBrivivioTheme {
        RetirementPlans(
            modifier = Modifier,
            state = RetirementPlansUiState(
                title = UiText.StringResource(R.string.retirement_home_contribution_title_year_to_date),
                plans = persistentListOf(
                    RetirementPlanUiState(
                        title = "Roth IRA",
                        description = "Individual Retire Account (after tax)",
                        value = UiText.DynamicString("70 %"),
                    ),
                ),
            ),
        )
    }
}

/**
 * An empty persistent list drives the EmptyContent branch.
 */
@Preview
@Composable
private fun RetirementPlansEmptyPreview() {
    LegacyBrivivioTheme {
        RetirementPlans(
            modifier = Modifier,
            state = RetirementPlansUiState(
                title = UiText.StringResource(R.string.retirement_home_contribution_title_year_to_date),
                plans = persistentListOf(),
            ),
        )
    }
}
