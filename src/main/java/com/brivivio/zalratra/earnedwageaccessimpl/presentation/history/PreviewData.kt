/*
 * Holds fixed PaymentHistoryItemUi lists and screen states for the payment history screen. There
 * is a sixteen-row list for the loaded look and a four-row list for loading rows. Each list is
 * also wrapped in UiState.Loaded, so a caller can pass a whole screen state instead of building
 * one.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Excluded from Kover coverage. Internal, so the screen's loading rows and previews in this
 * package can use these values.
 */
@IgnoreByKover
internal object PreviewData {
    /**
     * Sixteen rows with ids 1 to 16 and identical placeholder text give a long list. Only the id
     * tells the rows apart.
     */
    val loadedItems: PersistentList<PaymentHistoryItemUi> = persistentListOf(
        PaymentHistoryItemUi(
            id = "1",
            date = "date_value",
            status = "status_value",
            amount = "amount_value",
        ),
        PaymentHistoryItemUi("2", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("3", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("4", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("5", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("6", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("7", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("8", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("9", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("10", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("11", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("12", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("13", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("14", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("15", "date_value", "status_value", "amount_value"),
        PaymentHistoryItemUi("16", "date_value", "status_value", "amount_value"),
    )
    /**
     * Four rows whose status and amount differ from the loaded rows. Their ids 1 to 4 overlap ids
     * in loadedItems, so the two lists should not be combined in one list keyed by id.
     */
    val loadingItems: PersistentList<PaymentHistoryItemUi> = persistentListOf(
        PaymentHistoryItemUi(
            id = "1",
            date = "date_value",
            status = "long_status_value",
            amount = "$100",
        ),
        PaymentHistoryItemUi(
            id = "2",
            date = "date_value",
            status = "long_status_value",
            amount = "$100",
        ),
        PaymentHistoryItemUi(
            id = "3",
            date = "date_value",
            status = "long_status_value",
            amount = "$100",
        ),
        PaymentHistoryItemUi(
            id = "4",
            date = "date_value",
            status = "long_status_value",
            amount = "$100",
        ),
    )

    /**
     * Wraps loadedItems in Loaded so a preview can use a complete screen state directly.
     */
    val loadedUiState = PaymentHistoryStateHandler.UiState.Loaded(loadedItems)
    /**
     * Despite its name, this is a Loaded state and not UiState.Loading. It carries loadingItems,
     * so a loading view has concrete rows to draw.
     */
    val loadingUiState = PaymentHistoryStateHandler.UiState.Loaded(loadingItems)
}
