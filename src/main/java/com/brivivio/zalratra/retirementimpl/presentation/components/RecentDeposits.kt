/*
 * Draws a card with a title over a body chosen from the content sub-state of
 * RecentDepositsUiState: a shimmer skeleton while loading, an error callout, an empty view, or a
 * list of deposit rows. RecentDeposits draws the title and a divider, then dispatches on
 * ContentUiState. A non-empty Content goes to RecentDepositsContent, which stacks DepositsList
 * above either a view-all button or a closing spacer. The showViewAllDeposits flag decides both
 * that choice and whether the last row keeps its divider. The only event leaving the component is
 * the button click, passed up through onViewAllDepositsClick, and the previews at the end render
 * each state.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as designsystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.RetirementTestIds
import com.brivivio.zalratra.retirementimpl.presentation.components.RecentDepositsUiState.ContentUiState

/**
 * The caller's modifier is applied only to the outer Card, so sizing and outer padding come from
 * the caller while every inner element builds its own fresh Modifier. The title is resolved from
 * UiText with asString during composition.
 */
@Composable
fun RecentDeposits(
    modifier: Modifier,
    state: RecentDepositsUiState,
    onViewAllDepositsClick: () -> Unit
) {

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = state.title.asString(),
                modifier = Modifier.padding(spacing.space_xl),
                style = legacySubtitle1ListItem
            )
            // This full-width divider separates the title from whichever body follows and is drawn
            // in every state, including loading and error.
            Divider(
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.background)
            )
            // A Content whose deposit list is empty takes the empty branch and never reads
            // showViewAllDeposits, so no view-all button appears for an empty list even when the
            // flag is true.
            when (state.contentUiState) {
                is ContentUiState.Loading -> LoadingContent()
                is ContentUiState.Error -> ErrorContent()
                is ContentUiState.Content -> if (state.contentUiState.deposits.isEmpty()) {
                    EmptyContent(Modifier.fillMaxWidth())
                } else {
                    RecentDepositsContent(
                        state.contentUiState,
                        onViewAllDepositsClick
                    )
                }
            }
        }
    }
}

/**
 * Reached only with a non-empty deposit list, because RecentDeposits routes empty lists elsewhere.
 */
@Composable
private fun RecentDepositsContent(
    content: ContentUiState.Content,
    onViewAllDepositsClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Adds space_xl of gap between the header divider and the first deposit row.
        Spacer(modifier = Modifier.height(spacing.space_xl))
        DepositsList(
            content.deposits,
            content.showViewAllDeposits
        )
        // Chooses the bottom of the card: with the flag set, the layout is list, a space_md
        // spacer, then the button; without it, the layout is list and a space_xl spacer, which
        // matches the top gap.
        when {
            content.showViewAllDeposits -> {
                Spacer(modifier = Modifier.height(spacing.space_md))
                // The button fills the width left after space_md horizontal padding, and its test
                // tag lets UI tests find it through RetirementTestIds.
                PctyButton(
                    text = stringResource(R.string.retirement_home_recent_deposits_view_all),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = onViewAllDepositsClick,
                    modifier = Modifier
                        .padding(horizontal = spacing.space_md)
                        .testTag(RetirementTestIds.retirementHomeViewAllDepositsButton),
                    width = PctyButtonWidth.Fill,
                )
            }

            else -> Spacer(modifier = Modifier.height(spacing.space_xl))
        }
    }
}

/**
 * Renders rows in list order. For three deposits with showLastDivider false, lastIndex is 2, so
 * rows 0 and 1 get dividers and row 2 does not; with the flag true, all three rows get one.
 */
@Composable
private fun DepositsList(
    list: List<Deposit>,
    showLastDivider: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The last item only gets a divider when the view-all button follows the list
        list.forEachIndexed { index, deposit ->
            DepositItem(deposit, showLastDivider || index != list.lastIndex)
        }
    }
}

/**
 * The horizontal space_xl padding wraps both the row and its divider, so row dividers are inset,
 * unlike the edge-to-edge header divider. The default of true only matters for other callers,
 * since DepositsList always passes the value.
 */
@Composable
private fun DepositItem(deposit: Deposit, showDivider: Boolean = true) {
    Column(
        modifier = Modifier.padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(vertical = spacing.space_lg),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            // The weight of 1f gives the title all width not taken by the amount, so the amount
            // keeps its natural width on the right. Long titles are cut to two lines with an
            // ellipsis instead of pushing the amount aside.
            Text(
                text = deposit.title,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body1
            )
            // The amount is shown exactly as the string stored in the Deposit, with no formatting
            // here.
            Text(
                text = deposit.amount,
                style = MaterialTheme.typography.body1,
            )
        }
        if (showDivider) {
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Shows a fixed error message from resources with a filled error icon and offers no retry action;
 * it reads nothing from the state.
 */
@Composable
private fun ErrorContent() {
    PctyCallout(
        text = stringResource(R.string.retirement_common_error),
        type = CalloutType.Error(iconResource = designsystemR.drawable.ic_error_white_filled),
        modifier = Modifier.padding(spacing.space_xl)
    )
}

/**
 * Draws a placeholder skeleton that ignores the state's data: four 16dp shimmer bars with space_lg
 * between them inside space_xl padding.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        // The first three bars span the full width in the lighter graphite shade.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
            background = legacyGraphite300
        )
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
            background = legacyGraphite300
        )
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
            background = legacyGraphite300
        )
        // The final bar is fixed at 96dp wide and uses the darker graphite shade, so the skeleton
        // ends on a short, distinct line.
        PctyShimmerBox(
            cornerRadius = borders.radius.sm,
            modifier = Modifier
                .width(96.dp)
                .height(16.dp),
            background = legacyGraphite400
        )
    }
}

/**
 * Six deposits with showViewAllDeposits true, so every row has a divider and the view-all button
 * is shown below the list.
 */
@Preview
@Composable
private fun RecentDepositsFullPreview() {
    // Each preview is wrapped in LegacyBrivivioTheme because the component reads MaterialTheme
    // shapes, colors and typography.
    LegacyBrivivioTheme {
        RecentDeposits(
            modifier = Modifier.padding(12.dp),
            state = RecentDepositsUiState(
                title = UiText.DynamicString("Recent Deposits"),
                contentUiState = ContentUiState.Content(
                    deposits = listOf(
                        Deposit(id = 1, title = "401(K)", amount = "$63.66"),
                        Deposit(id = 2, title = "Employer Match", amount = "$63.00"),
                        Deposit(id = 3, title = "Employer Match", amount = "$21.00"),
                        Deposit(id = 4, title = "401(K)", amount = "$63.66"),
                        Deposit(id = 5, title = "Employer Match", amount = "$63.00"),
                        Deposit(id = 6, title = "Employer Match", amount = "$21.00")
                    ),
                    showViewAllDeposits = true
                )
            ),
            onViewAllDepositsClick = {}
        )
    }
}

@Preview
@Composable
private fun RecentDepositsPartialPreview() {
    LegacyBrivivioTheme {
        RecentDeposits(
            modifier = Modifier.padding(12.dp),
            state = RecentDepositsUiState(
                title = UiText.DynamicString("Recent Deposits"),
                contentUiState = ContentUiState.Content(
                    deposits = listOf(
                        Deposit(id = 1, title = "401(K)", amount = "$63.66"),
                        Deposit(id = 2, title = "Employer Match", amount = "$63.00"),
                        Deposit(id = 3, title = "Employer Match", amount = "$21.00")
                    ),
                    showViewAllDeposits = false
                )
            ),
            onViewAllDepositsClick = {}
        )
    }
}

@Preview
@Composable
private fun RecentDepositsEmptyPreview() {
    LegacyBrivivioTheme {
        RecentDeposits(
            modifier = Modifier.padding(12.dp),
            state = RecentDepositsUiState(
                title = UiText.DynamicString("Recent Deposits"),
                contentUiState = ContentUiState.Content(
                    deposits = emptyList(),
                    showViewAllDeposits = false
                )
            ),
            onViewAllDepositsClick = {}
        )
    }
}

@Preview
@Composable
private fun RecentDepositsErrorPreview() {
    LegacyBrivivioTheme {
        RecentDeposits(
            modifier = Modifier.padding(12.dp),
            state = RecentDepositsUiState(
                title = UiText.DynamicString("Recent Deposits"),
                contentUiState = ContentUiState.Error
            ),
            onViewAllDepositsClick = {}
        )
    }
}

@Preview
@Composable
private fun RecentDepositsLoadingPreview() {
    LegacyBrivivioTheme {
        RecentDeposits(
            modifier = Modifier.padding(12.dp),
            state = RecentDepositsUiState(
                title = UiText.DynamicString("Recent Deposits"),
                contentUiState = ContentUiState.Loading
            ),
            onViewAllDepositsClick = {}
        )
    }
}
