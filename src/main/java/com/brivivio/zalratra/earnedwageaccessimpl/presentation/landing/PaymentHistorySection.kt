/*
 * Renders the landing screen's payment history card. A titled header row with a trailing arrow
 * comes first, then one row per history item in list order. The date is the row's heading, the
 * status its paragraph and the amount its trailing text. Rows are separated by bottom borders.
 * Only the card receives the click handler, so the header and rows have no click behaviour of
 * their own.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun PaymentHistorySection(
    historyItems: ImmutableList<LandingStateHandler.UiState.PaymentHistoryItemUiState>,
    onPaymentHistoryClick: () -> Unit,
) {
    SectionCard(
        onClick = onPaymentHistoryClick,
    ) {
        // The header keeps the secondary background color, while the rows below are transparent.
        PctyListItem(
            heading = stringResource(id = R.string.employee_wage_access_landing_payment_history_title),
            backgroundColor = colors.background.secondary,
            style = typography.heading.xxSmall,
            trailing = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                )
            },
        )
        // With an empty list only the header is drawn. For three items, indices 0 and 1 get a
        // divider and index 2, the lastIndex, does not.
        historyItems.forEachIndexed { index, paymentHistoryItem ->
            // No divider after the last item
            val hasDivider = index != historyItems.lastIndex
            PaymentHistoryItem(
                state = paymentHistoryItem,
                hasDivider = hasDivider,
            )
        }
    }
}

/**
 * Date, status and amount arrive as ready-to-show strings and are displayed without any formatting
 * here.
 */
@Composable
private fun PaymentHistoryItem(
    state: LandingStateHandler.UiState.PaymentHistoryItemUiState,
    hasDivider: Boolean,
) {
    // Transparent container lets the card background show through.
    PctyListItem(
        heading = state.date,
        showBottomBorder = hasDivider,
        paragraph = state.status,
        backgroundColor = Color.Transparent,
        leading = ComposableSingletonsPaymentHistorySectionKt.lambda_1256486919,
        trailing = {
            Text(
                text = state.amount,
                color = colors.text.primary,
                style = typography.label.base,
            )
        },
    )
}
