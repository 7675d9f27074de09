/*
 * Holds the shift request screen state as two MutableStateFlows, the received requests and the
 * selected type, and merges them into one UiState flow. setReceivedShiftRequests replaces the
 * list, addReceivedShiftRequests extends it, and setType changes the type on its own.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class ShiftRequestsStateHandler() {
    val initialUiState = UiState(
        receivedShiftRequests = Loadable.Loading,
        type = UiState.TypUiState.Received
    )

    private val receivedShiftRequests = MutableStateFlow(initialUiState.receivedShiftRequests)
    private val type = MutableStateFlow(initialUiState.type)

    /**
     * combine waits until both flows have a value, which is at once here because both start from
     * initialUiState. After that it emits again whenever either one changes.
     */
    val uiStateFlow: Flow<UiState> = combine(
        receivedShiftRequests,
        type
    ) { receivedShiftRequests, type ->
        UiState(
            receivedShiftRequests = receivedShiftRequests,
            type = type
        )
    }

    fun setReceivedShiftRequests(items: Loadable<List<ShiftRequest>>) {
        receivedShiftRequests.value = items
    }

    fun addReceivedShiftRequests(items: List<ShiftRequest>) {
        // update retries the lambda if the value changes at the same time. Only a Loaded list
        // grows: Loaded with 20 items plus 10 becomes Loaded with 30. Loading or Error stays as it
        // is, and the new items are dropped.
        receivedShiftRequests.update { currentLoadable ->
            when (currentLoadable) {
                is Loadable.Error -> Loadable.Error
                is Loadable.Loaded -> Loadable.Loaded(currentLoadable.data + items)
                is Loadable.Loading -> Loadable.Loading
            }
        }
    }

    fun setType(type: UiState.TypUiState) {
        this.type.value = type
    }

    data class UiState(
        val receivedShiftRequests: Loadable<List<ShiftRequest>>,
        val type: TypUiState
    ) {
        enum class TypUiState {
            Received, Sent
        }
    }
}
