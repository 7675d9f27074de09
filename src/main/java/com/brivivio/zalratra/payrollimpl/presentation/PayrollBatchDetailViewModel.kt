/*
 * Drives the payroll batch detail screen. It reads the payroll id, batch id and approved flag from
 * saved navigation arguments, tracks the selected tab and runs batch approval. Tab choice and
 * approval progress live in two separate state flows. These are combined into one UiState, which
 * is kept only while subscribers exist. Approval moves from ready to processing, and then either
 * to approved with a one-shot success event or to an error that carries a message.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.usecase.ApproveBatchesUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollBatchDetailNavArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class PayrollBatchDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val approveBatchesUseCase: ApproveBatchesUseCase,
) : ViewModel(), UserSessionViewModel {

    private val selectedTab = MutableStateFlow(UiState.Tab.Summary)
    /**
     * Must stay above approveState, because property initializers run in declaration order and
     * getInitialApproveState reads navArgs.
     */
    private val navArgs: PayrollBatchDetailNavArgs =
        PayrollBatchDetailScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val approveState = MutableStateFlow(getInitialApproveState())
    /**
     * The seed value mirrors what combine would produce before its first emission. For example, if
     * navArgs.isApproved is true, the state starts as Approved and showSubmitButton is false.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(selectedTab, approveState) { selectedTabValue, approveStateValue ->
            UiState(
                activeTab = selectedTabValue,
                isApproveProcessing = approveStateValue is ApproveState.Processing,
                approvalErrorMessage = (approveStateValue as? ApproveState.Error)?.error,
                showSubmitButton = approveStateValue.showSubmitButton(),
            )
        },
        UiState(
            activeTab = selectedTab.value,
            isApproveProcessing = false,
            approvalErrorMessage = null,
            showSubmitButton = approveState.value.showSubmitButton(),
        ),
    )

    /**
     * The button is visible in every state except Approved, so it still shows during processing
     * and after an error.
     */
    private fun ApproveState.showSubmitButton() = when (this) {
        is ApproveState.ReadyToApprove -> true
        is ApproveState.Processing -> true
        is ApproveState.Error -> true
        ApproveState.Approved -> false
    }

    private fun getInitialApproveState(): ApproveState {
        return if (navArgs.isApproved) ApproveState.Approved else ApproveState.ReadyToApprove
    }

    /**
     * Tab clicks and pager swipes share one setter, so either path updates the same selectedTab
     * flow.
     */
    fun onTabClick(tab: UiState.Tab) = selectActivePage(tab)

    fun onPagerSwipe(tab: UiState.Tab) {
        selectActivePage(tab)
    }

    private fun selectActivePage(tab: UiState.Tab) {
        selectedTab.value = tab
    }

    fun onApproveButtonClick() {
        // Processing is set before the coroutine starts, so the combined state reports
        // isApproveProcessing at once.
        approveState.value = ApproveState.Processing

        launch {
            // Only the single batch from the navigation arguments is approved, wrapped in a
            // one-element list.
            val result = approveBatchesUseCase.approveBatches(
                payrollId = navArgs.payrollId,
                batchIds = listOf(navArgs.batchId),
            )

            if (result.isSuccess) {
                approveState.value = ApproveState.Approved
                // The event is sent after the state becomes Approved, so the button is already
                // hidden when the event is collected.
                _uiEvent.send(UiEvent.ApproveBatchSuccess(batchId = navArgs.batchId))
            } else {
                result.exceptionOrNull()?.let { exception ->
                    val message = exception.message
                    // The exception's own message is preferred; a failure without a message falls
                    // back to the screen's generic error string.
                    val errorMessage = if (message != null) {
                        UiText.DynamicString(message)
                    } else {
                        UiText.StringResource(R.string.payroll_batch_detail_approve_error)
                    }
                    approveState.value = ApproveState.Error(errorMessage)
                }
            }
        }
    }

    interface UiEvent : PctyUiEvent {
        data class ApproveBatchSuccess(
            val batchId: String,
        ) : UiEvent
    }

    data class UiState(
        val activeTab: Tab,
        val isApproveProcessing: Boolean,
        val approvalErrorMessage: UiText?,
        val showSubmitButton: Boolean,
    ) {
        enum class Tab(@StringRes val title: Int) {
            Summary(R.string.payroll_batch_detail_summary_tab),
            Checks(R.string.payroll_batch_detail_checks_tab),
        }
    }

    /**
     * Private to this class; the UI sees only the flags derived from this state in uiState.
     */
    private sealed interface ApproveState {
        data object ReadyToApprove : ApproveState

        data object Processing : ApproveState

        data class Error(val error: UiText) : ApproveState

        data object Approved : ApproveState
    }
}
