/*
 * Holds Composable lambdas for the contribution detail screen as fields of a singleton object, so
 * each is created once and reused rather than rebuilt per call. Three of them draw labels from
 * string resources: the total and the deferral type as cell content, and the amount as trailing
 * content. The other two build a fixed UiState and render ContributionDetailScreen with no-op
 * callbacks. One has no contributions and the other has five.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R

object ComposableSingletons {
    internal val `lambda$-533913860`: @Composable (PctyCellContent.() -> Unit) = { Label(text = stringResource(id = R.string.retirement_contribution_detail_total), modifier = Modifier.padding(vertical = spacing.space_lg, horizontal = spacing.space_xs), style = legacyBody1Bold) }
    /**
     * The deferral type and amount headers share the light text colour and the list-item subtitle
     * style.
     */
    internal val `lambda$-758794830`: @Composable (PctyCellContent.() -> Unit) = { Label(text = stringResource(id = R.string.retirement_contribution_detail_deferral_type), modifier = Modifier.padding(vertical = spacing.space_lg, horizontal = spacing.space_xs), color = legacyTextLight, style = legacySubtitle2ListItem) }
    /**
     * The empty contribution list shows the screen with no rows while still supplying a check date
     * and a total string.
     */
    internal val `lambda$1223125565`: @Composable (() -> Unit) = {
        val state = ContributionDetailViewModel.UiState(emptyList(), UiText.DynamicString("Check Date 10/31/23"), "$223.13")
        ContributionDetailScreen(state, {}, {})
    }
    internal val `lambda$-1233850687`: @Composable (PctyTrailingContent.() -> Unit) = { Label(text = stringResource(id = R.string.retirement_contribution_detail_amount), color = legacyTextLight, style = legacySubtitle2ListItem) }
    /**
     * The total string is passed in as is, and nothing here derives it from the amounts of the
     * five rows.
     */
    internal val `lambda$-5192268`: @Composable (() -> Unit) = {
        val state = ContributionDetailViewModel.UiState(
            listOf(
                ContributionDetailViewModel.ContributionUi("$44.62", UiText.DynamicString("401K")),
                ContributionDetailViewModel.ContributionUi("$44.62", UiText.DynamicString("401KC")),
                ContributionDetailViewModel.ContributionUi("$44.62", UiText.DynamicString("ROTH 401K")),
                ContributionDetailViewModel.ContributionUi("$44.62", UiText.DynamicString("ROTH 401KC")),
                ContributionDetailViewModel.ContributionUi("$44.62", UiText.DynamicString("Employer Match")),
            ),
            UiText.DynamicString("Check Date 10/31/23"),
            "$223.13",
        )

        ContributionDetailScreen(state, {}, {})
    }
}
