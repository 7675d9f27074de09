/*
 * Holds the payment history screen's load status and its item list as two state flows, and
 * combines them into one UiState flow for the UI. loadData sets the status to Loading, waits two
 * seconds, publishes a fixed list of five payments, then marks the status Loaded. Error is a
 * defined state that loadData never sets.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class PaymentHistoryStateHandler {
    /**
     * This status is kept apart from the items, so the list can be replaced without changing which
     * state the UI shows.
     */
    private enum class ScreenState {
        Loading,
        Error,
        Loaded
    }

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(val items: ImmutableList<PaymentHistoryItemUi>) : UiState
    }

    private val screenState = MutableStateFlow(ScreenState.Loading)
    private val items = MutableStateFlow<ImmutableList<PaymentHistoryItemUi>>(persistentListOf())

    /**
     * Emits whenever either flow changes, pairing the latest status with the latest list. The list
     * is only exposed in the Loaded case.
     */
    val uiState: Flow<UiState> = combine(
        screenState,
        items
    ) { screenState, snapshot ->
        when (screenState) {
            ScreenState.Loading -> UiState.Loading
            ScreenState.Error -> UiState.Error
            ScreenState.Loaded -> UiState.Loaded(items = snapshot)
        }
    }

    suspend fun loadData() {
        screenState.value = ScreenState.Loading
        delay(2000)
        items.value = persistentListOf(
            PaymentHistoryItemUi(
                id = "1",
                date = "Mar 5, 2026",
                status = "Completed",
                amount = "$150"
            ),
            PaymentHistoryItemUi(
                id = "2",
                date = "Feb 20, 2026",
                status = "Completed",
                amount = "$200"
            ),
            PaymentHistoryItemUi(
                id = "3",
                date = "Feb 10, 2026",
                status = "Pending",
                amount = "$75"
            ),
            PaymentHistoryItemUi(
                id = "4",
                date = "Jan 28, 2026",
                status = "Completed",
                amount = "$300"
            ),
            PaymentHistoryItemUi(
                id = "5",
                date = "Jan 15, 2026",
                status = "Completed",
                amount = "$125"
            )
        )
        // Set after the items so that the Loaded emission carries the new list rather than the
        // previous one.
        screenState.value = ScreenState.Loaded
    }
}
