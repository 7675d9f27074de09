/*
 * Holds fixed composable lambdas for the recent deposits screen: list separators and bottom
 * spacing, header cell labels, a filter chip expand icon, the top bar title, and full-width error
 * and loading placeholders. Each is a val created once with the object, so callers can pass the
 * same lambda instance instead of building a new one on every composition. None captures outside
 * state; text comes from string resources read when the lambda runs, and colors come from
 * PctyTheme or a fixed white.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyHomeCardBottomSpacing
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipIcon
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyCellSeparator
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.corepresentation.components.placeholder.PctyPlaceholderErrorText
import com.brivivio.zalratra.corepresentation.components.placeholder.PctyPlaceholderLoadingColumn
import com.brivivio.zalratra.corepresentation.theme.PctyTheme
import com.brivivio.zalratra.retirementimpl.R

// Shared composable lambdas used by the recent deposits screen
internal object `ComposableSingletons$RecentDepositsScreenKt` {
    /**
     * Uses fillParentMaxWidth from LazyItemScope, so the separator spans the lazy list's width
     * rather than the item's own measured width.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        PctyCellSeparator(
            modifier = Modifier
                .fillParentMaxWidth()
        )
    }

    /**
     * Item-scoped spacer, so it can be placed as its own entry at the end of a lazy list.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        { PctyHomeCardBottomSpacing() }

    /**
     * Left column of the header row: the deferral percentage label is the primary-colored
     * headline, and the deposit date label sits below it in the secondary color.
     */
    internal val lambda_3: @Composable PctyCellContent.() -> Unit =
        {
            PctyTransactionCellHeadline(
                text = stringResource(R.string.retirement_recent_transactions_deferral_percentage),
                color = PctyTheme.colors.textPrimary
            )

            PctyTransactionCellVerticalSpacer()

            PctyTransactionCellContent(
                text = stringResource(R.string.retirement_recent_transactions_deposit_date),
                color = PctyTheme.colors.textSecondary
            )
        }

    /**
     * Right column mirrors the left with emphasis flipped: the year-to-date label is secondary on
     * top and the investment total label is primary below.
     */
    internal val lambda_4: @Composable PctyTrailingContent.() -> Unit =
        {
            PctyTransactionTrailingY(
                text = stringResource(R.string.retirement_recent_transactions_ytd_contribution),
                color = PctyTheme.colors.textSecondary
            )

            PctyTransactionTrailingVerticalSpacer()

            PctyTransactionTrailingX(
                text = stringResource(R.string.retirement_recent_transactions_investment_total),
                color = PctyTheme.colors.textPrimary
            )
        }

    internal val lambda_5: @Composable PctyFilterChipIcon.() -> Unit =
        {
            PctyFilterChipExpandIcon()
        }

    /**
     * The title is fixed to white and does not follow the theme text colors.
     */
    internal val lambda_6: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                text = stringResource(R.string.retirement_recent_deposits_title),
                color = Color.White
            )
        }

    /**
     * Same body as lambda_8 and lambda_9; each is still its own instance, so callers choosing
     * among them get separate references.
     */
    internal val lambda_7: @Composable () -> Unit = {
        PctyPlaceholderErrorText(
            modifier = Modifier
                .fillMaxWidth()
        )
    }

    internal val lambda_8: @Composable () -> Unit = {
        PctyPlaceholderErrorText(
            modifier = Modifier
                .fillMaxWidth()
        )
    }

    internal val lambda_9: @Composable () -> Unit = {
        PctyPlaceholderErrorText(
            modifier = Modifier
                .fillMaxWidth()
        )
    }

    /**
     * Same body as lambda_11 and lambda_12, a loading column stretched to the available width.
     */
    internal val lambda_10: @Composable () -> Unit = {
        PctyPlaceholderLoadingColumn(
            modifier = Modifier
                .fillMaxWidth()
        )
    }

    internal val lambda_11: @Composable () -> Unit = {
        PctyPlaceholderLoadingColumn(
            modifier = Modifier.fillMaxWidth()
        )
    }

    internal val lambda_12: @Composable () -> Unit = {
        PctyPlaceholderLoadingColumn(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
