/*
 * Drives a payroll submit screen. On creation it fetches submission readiness for the payroll
 * named in the navigation arguments, and if a submission is already running it follows that
 * submission until it finishes. Three mutable flows hold the readiness result, a processing flag
 * and the submit outcome, and they are combined into one UiState. That state is Loading while
 * readiness is null, Error when the fetch failed, and Loaded otherwise. Submit, refresh and back
 * clicks change those flows or send one-off navigation events.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollSubmissionReadiness
import com.brivivio.zalratra.payrollimpl.domain.model.SubmissionReadinessResult
import com.brivivio.zalratra.payrollimpl.domain.usecase.StartPayrollSubmissionUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.SubmitPayrollUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.WaitForSubmittedPayrollUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollSubmitScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollSubmitUiState
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollSubmitNavArgs
import com.brivivio.zalratra.payrollimpl.utils.usd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class PayrollSubmitViewModel(
    savedStateHandle: SavedStateHandle,
    private val startPayrollSubmissionUseCase: StartPayrollSubmissionUseCase,
    private val submitPayrollUseCase: SubmitPayrollUseCase,
    private val waitForSubmittedPayrollUseCase: WaitForSubmittedPayrollUseCase,
    private val updateDataRevisionUseCase: UpdateDataRevisionUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Read once from the saved state. The payroll id, date and counts used in every verification
     * line come from here, not from the readiness response.
     */
    private val navArgs: PayrollSubmitNavArgs = PayrollSubmitScreenDestination.argsFrom(
        savedStateHandle = savedStateHandle,
    )
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means readiness has not arrived yet, either on first load or after a refresh. The
     * combined state maps null to Loading.
     */
    private val submissionReadiness =
        MutableStateFlow<Result<SubmissionReadinessResult>?>(null)
    private val isSubmitProcessing = MutableStateFlow(false)
    /**
     * Stays Hidden until a submit or a wait for a running submission produces an outcome.
     */
    private val submitResult =
        MutableStateFlow<UiState.Loaded.SubmitResult>(UiState.Loaded.SubmitResult.Hidden)
    /**
     * Recomputed whenever any of the three flows changes. For example, flipping only
     * isSubmitProcessing re-emits Loaded with the same verifications and the new flag.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        initialValue = UiState.Loading,
        flow = combine(
            submissionReadiness,
            isSubmitProcessing,
            submitResult,
        ) { submissionReadinessResult, isProcessing, submitResult ->
            when {
                // Null is checked first because the failure and getOrThrow branches below need a
                // non-null Result.
                submissionReadinessResult == null -> UiState.Loading
                submissionReadinessResult.isFailure -> UiState.Error
                else ->
                    UiState.Loaded(
                        isSubmitProcessing = isProcessing,
                        submitUiState =
                            toUiState(
                                result = submissionReadinessResult.getOrThrow(),
                            ),
                        submitResult = submitResult,
                    )
            }
        },
    )

    /**
     * Readiness is fetched once per view model instance. Later fetches happen only through
     * onRefreshButtonClick.
     */
    init {
        launch {
            startPayrollSubmission()
        }
    }

    private fun toUiState(result: SubmissionReadinessResult): PayrollSubmitUiState =
        when (result) {
            is SubmissionReadinessResult.AlreadyRunning -> {
                // With a submission already running there are no readiness rules, so all five
                // lines are shown. Batches are reported as fully approved (8 batches gives "8 of
                // 8") and confirming stays enabled.
                PayrollSubmitUiState(
                    header = navArgs.header(),
                    verifications =
                        listOf(
                            batchesVerification(
                                total = navArgs.batches,
                                approved = navArgs.batches,
                            ),
                            navArgs.cashRequirementsVerification(),
                            navArgs.employeesVerification(),
                            navArgs.checksVerification(),
                            auditsVerification(),
                        ),
                    canConfirmSubmit = true,
                )
            }

            is SubmissionReadinessResult.Finished -> {
                // Several rules can come back. Only the first BatchesMustBeApproved rule feeds the
                // batches line. With no such rule the line becomes null and listOfNotNull drops
                // it.
                val rule = result.submissionReadiness.rules
                val batchesRule = rule.filterIsInstance<PayrollSubmissionReadiness.Rule.BatchesMustBeApproved>().firstOrNull()
                PayrollSubmitUiState(
                    header = navArgs.header(),
                    verifications =
                        listOfNotNull(
                            batchesRule?.let {
                                batchesVerification(
                                    total = it.total,
                                    approved = it.approved,
                                )
                            },
                            navArgs.cashRequirementsVerification(),
                            navArgs.employeesVerification(),
                            navArgs.checksVerification(),
                            rule
                                .any { it.code == "audit_must_pass" &&
                                    it.status == PayrollSubmissionReadiness.Rule.Status.Passed
                                }.takeIf { it }
                                ?.let { auditsVerification() },
                        ),
                    canConfirmSubmit = result.submissionReadiness.canBeSubmitted,
                )
            }
        }

    /**
     * The header and the success text both format the nav-args date with DateStyle.ShortPadded.
     */
    private fun PayrollSubmitNavArgs.header(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_header,
            date.format(DateStyle.ShortPadded),
        )

    /**
     * Arguments are passed as approved then total, in the order the string resource receives them.
     */
    private fun batchesVerification(
        total: Int,
        approved: Int,
    ): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_batches_approved_verification,
            approved,
            total,
        )

    /**
     * The raw amount goes through usd and is then formatted for the current locale.
     */
    private fun PayrollSubmitNavArgs.cashRequirementsVerification(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_cash_requirements_verification,
            cashRequirementsAmountUsd.usd.formatByLocale(),
        )

    private fun PayrollSubmitNavArgs.employeesVerification(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_employees_verification,
            employees,
        )

    private fun PayrollSubmitNavArgs.checksVerification(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_checks_verification,
            checks,
        )

    private fun auditsVerification(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_audits_passed_verification,
        )

    /**
     * The outcome is reset to Hidden before the call, so an earlier Failure is not shown during a
     * retry. Any non-successful Result becomes Failure, and the processing flag is true for the
     * whole call.
     */
    fun onSubmitClick() {
        launch {
            isSubmitProcessing.value = true
            submitResult.value = UiState.Loaded.SubmitResult.Hidden
            val result = submitPayrollUseCase.submitPayroll(payrollId = navArgs.payrollId)
            submitResult.value = when {
                result.isSuccess -> UiState.Loaded.SubmitResult.Success(navArgs.submitSuccessText())
                else -> UiState.Loaded.SubmitResult.Failure
            }
            isSubmitProcessing.value = false
        }
    }

    /**
     * Unlike onSubmitClick, this does not reset the outcome first. It runs in its own coroutine,
     * so startPayrollSubmission can publish readiness without waiting for the submission to end.
     */
    private fun waitForPayrollResult(submissionId: String) {
        launch {
            isSubmitProcessing.value = true
            val result = waitForSubmittedPayrollUseCase.waitForResult(
                payrollId = navArgs.payrollId,
                submissionId = submissionId,
            )
            submitResult.value = when {
                result.isSuccess -> UiState.Loaded.SubmitResult.Success(navArgs.submitSuccessText())
                else -> UiState.Loaded.SubmitResult.Failure
            }
            isSubmitProcessing.value = false
        }
    }

    private fun PayrollSubmitNavArgs.submitSuccessText(): UiText.StringResource =
        UiText.StringResource(
            id = R.string.payroll_submit_success_text,
            date.format(DateStyle.ShortPadded),
        )

    /**
     * Setting null first switches the screen back to Loading until the new fetch result arrives.
     */
    fun onRefreshButtonClick() {
        submissionReadiness.value = null
        launch {
            startPayrollSubmission()
        }
    }

    /**
     * The result is stored whether it succeeded or failed. A failure makes the combined state
     * Error, and the only way out is a refresh.
     */
    private suspend fun startPayrollSubmission() {
        val result =
            startPayrollSubmissionUseCase.fetchSubmissionReadiness(
                payrollId = navArgs.payrollId,
            )

        // A submission that is already running is followed until it completes
        result.onSuccess {
            when (it) {
                is SubmissionReadinessResult.Finished -> Unit
                is SubmissionReadinessResult.AlreadyRunning -> waitForPayrollResult(
                    submissionId = it.submissionId,
                )
            }
        }

        submissionReadiness.value = result
    }

    /**
     * Only a successful submission forces a revision update of ActivePayrolls and goes back to
     * payroll home. Failure and Hidden just navigate back.
     */
    fun onBackButtonClick() {
        val event: UiEvent =
            when (submitResult.value) {
                is UiState.Loaded.SubmitResult.Failure -> UiEvent.NavigateBack
                is UiState.Loaded.SubmitResult.Hidden -> UiEvent.NavigateBack
                is UiState.Loaded.SubmitResult.Success -> {
                    updateDataRevisionUseCase.forceUpdateRevision(
                        subject = DataRevisionType.ActivePayrolls,
                    )
                    UiEvent.NavigateBackToPayrollHome
                }
            }
        // Sending happens inside a coroutine because send suspends. The event is chosen before
        // launching, from the outcome at the moment of the click.
        launch {
            _uiEvent.send(event)
        }
    }

    /**
     * One-off navigation requests delivered through uiEvent rather than kept in uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent

        data object NavigateBackToPayrollHome : UiEvent
    }

    /**
     * Loaded carries the readiness-derived screen content together with the live processing flag
     * and submit outcome.
     */
    sealed interface UiState {
        data class Loaded(
            val isSubmitProcessing: Boolean,
            val submitUiState: PayrollSubmitUiState,
            val submitResult: SubmitResult,
        ) : UiState {
            /**
             * Hidden means no outcome to show. Success carries the formatted success text built
             * from the nav-args date.
             */
            sealed interface SubmitResult {
                data class Success(
                    val text: UiText,
                ) : SubmitResult

                data object Failure : SubmitResult

                data object Hidden : SubmitResult
            }
        }

        data object Error : UiState

        data object Loading : UiState
    }
}
