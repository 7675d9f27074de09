/*
 * Renders the payroll totals screen with Jetpack Compose, in both its loaded and loading states.
 * The public loaded composable passes every argument unchanged to a private one. That private
 * composable builds a pull-to-refresh list: first a header with the primary and optional secondary
 * label and value, then one row per item. The loading state instead draws a header skeleton and
 * three row skeletons in a full-size column on the surface colour. The previews show both states
 * under the legacy theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun PayrollTotalsLoadedContent(
    labelPrimary: String,
    valuePrimary: String,
    items: ImmutableList<PayrollTotalsItemUiState>,
    isRefreshing: Boolean,
    emptyMessage: String,
    onPullToRefresh: () -> Unit,
    onItemClick: (PayrollTotalsItemUiState) -> Unit,
    labelSecondary: String? = null,
    valueSecondary: String? = null,
    onHeaderClick: (() -> Unit)? = null,
) {
    // Arguments are passed by name, so the two functions can list their parameters in different
    // orders.
    LoadedContent(
        labelPrimary = labelPrimary,
        valuePrimary = valuePrimary,
        items = items,
        isRefreshing = isRefreshing,
        onPullToRefresh = onPullToRefresh,
        emptyMessage = emptyMessage,
        onItemClick = onItemClick,
        labelSecondary = labelSecondary,
        valueSecondary = valueSecondary,
        onHeaderClick = onHeaderClick,
    )
}

@Composable
private fun LoadedContent(
    labelPrimary: String,
    valuePrimary: String,
    items: ImmutableList<PayrollTotalsItemUiState>,
    emptyMessage: String,
    isRefreshing: Boolean,
    onItemClick: (PayrollTotalsItemUiState) -> Unit,
    onPullToRefresh: () -> Unit,
    labelSecondary: String?,
    valueSecondary: String?,
    onHeaderClick: (() -> Unit)?,
) {
    // Emptiness is judged from the item list alone, so the header never counts as content.
    val isEmpty = items.isEmpty()

    RefreshableList(
        refreshing = isRefreshing,
        onPullToRefresh = onPullToRefresh,
        emptyMessage = emptyMessage,
        isEmpty = isEmpty,
        content = {
        item {
            // The header takes the first list slot, ahead of every item row.
            PayrollTotalsHeader(
                labelPrimary = labelPrimary,
                valuePrimary = valuePrimary,
                labelSecondary = labelSecondary,
                valueSecondary = valueSecondary,
                onClick = onHeaderClick,
            )
        }
        items(items, key = { it.code }) {
            // Each row is keyed by its code, so codes must be unique within the list, because the
            // lazy list rejects duplicate keys.
            TotalsItem(item = it, onClick = onItemClick)
        }
        },
    )
}

@Composable
fun PayrollTotalsLoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(bottom = spacing.space_xl),
    ) {
        PayrollTotalsHeaderSkeletonLoading()

        // The number of placeholder rows is fixed at three, whatever number of items later loads.
        repeat(3) {
            TotalsItemSkeletonLoading()
        }
    }
}

@Preview
@Composable
private fun PayrollTotalsLoadedContentPreview() = LegacyBrivivioTheme {
    // The secondary label, secondary value and header click are left out here, so all three
    // default to null.
    PayrollTotalsLoadedContent(
        labelPrimary = "Payroll Totals Dashboards",
        valuePrimary = "$43.00",
        items = persistentListOf(
            PayrollTotalsItemUiState(
                code = "REG",
                title = "Regular Earnings",
                amount = "$50.00",
            )
        ),
        emptyMessage = "",
        isRefreshing = false,
        onItemClick = {},
        onPullToRefresh = {}
    )
}

@Preview
@Composable
private fun PayrollTotalsLoadedContentEmptyPreview() = LegacyBrivivioTheme {
    // An empty list with a non-blank message shows the empty state while the header values are
    // still supplied.
    PayrollTotalsLoadedContent(
        labelPrimary = "Payroll Totals Dashboards",
        valuePrimary = "$43.00",
        items = persistentListOf(),
        emptyMessage = "No Totals Available",
        isRefreshing = false,
        onItemClick = {},
        onPullToRefresh = {}
    )
}

@Preview
@Composable
private fun PayrollTotalsLoadingContentPreview() = LegacyBrivivioTheme {
    PayrollTotalsLoadingContent()
}
