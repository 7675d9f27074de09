/*
 * Drives a screen for editing retirement contribution elections in three optional slots: pre-tax,
 * Roth and after-tax. Elections are fetched from the repository into a Result-holding flow, and a
 * snapshot of the first successful load is kept as the baseline. Each user edit replaces the
 * current Elections copy. uiState combines the elections, the pending-changes dialog flag and the
 * submit state into Loading, Error or Loaded. Submitting turns the inputs into domain elections.
 * Success emits a one-shot event, and failure becomes a banner plus per-field messages that each
 * field clears again on its next edit.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionElections
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Election
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ElectionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ElectionsSubmitError

import java.math.BigDecimal

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the screen contract's callbacks. Navigation and submit outcomes leave through
 * uiEvent, and everything rendered comes from uiState.
 */
internal class ContributionEditViewModel(
    private val retirementRepository: RetirementRepository
) : ViewModel(),
    UserSessionViewModel,
    ContributionEditScreenContract {

    /**
     * null means nothing has loaded yet (shown as Loading), a failure is shown as Error, and a
     * success carries the editable inputs.
     */
    private val elections =
        MutableStateFlow<Result<Elections>?>(null)
    /**
     * Only SubmitError feeds field messages and the banner; Loading only sets isSubmitPending.
     */
    private val submitState =
        MutableStateFlow<SubmitState>(
            SubmitState.Idle
        )
    private val isPendingChangesDialogVisible =
        MutableStateFlow(false)
    /**
     * Baseline for the edited and submit-disabled checks, assigned only when a fetch succeeds; it
     * is read only while elections holds a success.
     */
    private lateinit var original: Elections

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Field errors are attached here rather than stored in elections, so clearing them from
     * submitState is enough to drop them. For example, a SubmitError with rothError "X" gives roth
     * one Invalid message, and its validation becomes Invalid.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            flow = elections,
            flow2 = isPendingChangesDialogVisible,
            flow3 = submitState
        ) { elections,
            isPendingChangesDialogVisible,
            submitState ->
            elections?.fold(
                onSuccess = {
                    UiState.Loaded(
                        preTax = it.preTax?.copy(
                            validationMessages = (submitState as? SubmitState.SubmitError)?.preTaxError.toValidationMessages()
                        ),
                        roth = it.roth?.copy(
                            validationMessages = (submitState as? SubmitState.SubmitError)?.rothError.toValidationMessages()
                        ),
                        afterTax = it.afterTax?.copy(
                            validationMessages = (submitState as? SubmitState.SubmitError)?.afterTaxError.toValidationMessages()
                        ),
                        isSubmitPending = submitState is SubmitState.Loading,
                        isSubmitDisabled = isSubmitDisabled(it),
                        errorBanner = (submitState as? SubmitState.SubmitError)?.banner,
                        isPendingChangesDialogVisible = isPendingChangesDialogVisible
                    )
                },
                onFailure = {
                    UiState.Error
                }
            ) ?: UiState.Loading
        },
        initialValue = UiState.Loading
    )

    init {
        fetchElections()
    }

    /**
     * True when every slot is null or zero, or when nothing differs from the loaded baseline.
     */
    private fun isSubmitDisabled(updated: Elections): Boolean {
        return (
            isEmptyOrZero(updated) ||
                equalsSemantically(
                    updated = updated,
                    other = original
                )
            )
    }

    /**
     * The whole right-hand side, including onSuccess, runs before the assignment, so original is
     * set before a success reaches elections and uiState reads it.
     */
    private fun fetchElections() {
        launch {
            elections.value = retirementRepository.getElections()
                .map { contributions ->
                    Elections(
                        preTax = contributions.preTax?.toInput(),
                        roth = contributions.roth?.toInput(),
                        afterTax = contributions.afterTax?.toInput()
                    )
                }
                .onSuccess {
                    original = it
                }
        }
    }

    /**
     * An amount election keeps only the numeric part of its Money.
     */
    private fun Election.toInput() =
        when (this) {
            is Election.Amount -> ElectionInput(
                type = InputType.Amount,
                value = amount.amount
            )

            is Election.Percentage -> ElectionInput(
                type = InputType.Percentage,
                value = amount
            )
        }

    /**
     * The lambda runs only on a success; a null or failed state is kept as it is. If the lambda
     * throws, runCatching stores the exception and the screen switches to Error.
     */
    private fun updateContributions(update: (Elections) -> Elections) {
        elections.update {
            it?.fold(
                onSuccess = { contributions ->
                    runCatching {
                        update(contributions)
                    }
                },
                onFailure = { _ ->
                    it
                }
            )
        }
    }

    override fun onNavigateBack() {
        // Counts as not edited when nothing has loaded or the load failed, so back navigation goes
        // through without the dialog.
        val isEdited = elections.value?.getOrNull()?.let {
            !equalsSemantically(
                updated = it,
                other = original
            )
        } ?: false
        if (isEdited) {
            isPendingChangesDialogVisible.update { true }
        } else {
            launch {
                _uiEvent.send(UiEvent.NavigateBack)
            }
        }
    }

    /**
     * Only a SubmitError is rewritten; Idle and Loading pass through. The banner stays until the
     * next submit.
     */
    private fun clearSubmitErrors(clear: (SubmitState.SubmitError) -> SubmitState.SubmitError) {
        submitState.update {
            when (it) {
                is SubmitState.SubmitError -> {
                    clear(it)
                }

                else -> {
                    it
                }
            }
        }
    }

    private fun clearPretaxSubmitError() = clearSubmitErrors {
        it.copy(
            preTaxError = null
        )
    }

    private fun clearRothSubmitError() = clearSubmitErrors {
        it.copy(
            rothError = null
        )
    }

    private fun clearAfterTaxSubmitError() = clearSubmitErrors {
        it.copy(
            afterTaxError = null
        )
    }

    /**
     * Clears only this field's server message. A slot that is null stays null, because copy runs
     * only on an existing input.
     */
    override fun onPretaxValueChange(value: BigDecimal?) {
        clearPretaxSubmitError()
        updateContributions { current ->
            current.copy(
                preTax = current.preTax?.copy(value = value)
            )
        }
    }

    override fun onRothValueChange(value: BigDecimal?) {
        clearRothSubmitError()
        updateContributions { current ->
            current.copy(
                roth = current.roth?.copy(value = value)
            )
        }
    }

    override fun onAfterTaxValueChange(value: BigDecimal?) {
        clearAfterTaxSubmitError()
        updateContributions { current ->
            current.copy(
                afterTax = current.afterTax?.copy(value = value)
            )
        }
    }

    /**
     * Selecting the type that is already active changes nothing and keeps the entered value.
     */
    override fun onPretaxTypeChange(type: InputType) {
        clearPretaxSubmitError()
        updateContributions { current ->
            current.copy(
                preTax = current.preTax?.changeTypeIfNeeded(type)
            )
        }
    }

    // Switching the input type discards the previously entered value.
    private fun ElectionInput.changeTypeIfNeeded(newType: InputType) =
        if (type == newType) {
            this
        } else {
            // For example, Percentage 5 switched to Amount becomes Amount with a null value.
            copy(type = newType, value = null)
        }

    override fun onRothTypeChange(type: InputType) {
        clearRothSubmitError()
        updateContributions { current ->
            current.copy(
                roth = current.roth?.changeTypeIfNeeded(type)
            )
        }
    }

    override fun onAfterTaxTypeChange(type: InputType) {
        clearAfterTaxSubmitError()
        updateContributions { current ->
            current.copy(
                afterTax = current.afterTax?.changeTypeIfNeeded(type)
            )
        }
    }

    override fun onSubmitButtonClick() {
        // Does nothing unless elections loaded successfully.
        val updated = elections.value?.getOrNull() ?: return
        // Set before the coroutine starts, so the pending state is visible while the request runs.
        submitState.update { SubmitState.Loading }
        viewModelScope.launch {
            retirementRepository
                .submit(
                    ContributionElections(
                        preTax = updated.preTax?.toElection(ElectionType.PreTax),
                        roth = updated.roth?.toElection(ElectionType.Roth),
                        afterTax = updated.afterTax?.toElection(ElectionType.AfterTax)
                    )
                )
                .onSuccess {
                    _uiEvent.send(UiEvent.SubmitSuccess)
                }
                .onFailure {
                    // Any other exception type gives a banner with no heading, the general error
                    // text and no field errors.
                    val error = it as? ElectionsSubmitError
                    submitState.update {
                        SubmitState.SubmitError(
                            banner = ErrorBanner(
                                heading = error?.heading,
                                description = error?.description?.let { description ->
                                    UiText.DynamicString(description)
                                } ?: UiText.StringResource(R.string.general_error)
                            ),
                            preTaxError = error?.preTaxError,
                            rothError = error?.rothError,
                            afterTaxError = error?.afterTaxError
                        )
                    }
                }
        }
    }

    override fun onRetryButtonClick() {
        // Resetting to null shows Loading again until the new fetch finishes.
        elections.update { null }
        fetchElections()
    }

    override fun onContinueButtonClick() {
        // Hides the dialog and keeps the edits in place.
        isPendingChangesDialogVisible.update { false }
    }

    override fun onExitButtonClick() {
        // Leaves without submitting and without comparing against the baseline.
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    /**
     * Holds the current inputs; a null slot is one the fetched elections did not include.
     */
    private data class Elections(
        val preTax: ElectionInput?,
        val roth: ElectionInput?,
        val afterTax: ElectionInput?
    )

    private sealed interface SubmitState {
        data object Idle : SubmitState
        data object Loading : SubmitState
        /**
         * Each field error is optional; the banner is always present.
         */
        data class SubmitError(
            val banner: ErrorBanner,
            val preTaxError: String? = null,
            val rothError: String? = null,
            val afterTaxError: String? = null,
        ) : SubmitState
    }

    /**
     * A null message gives an empty list; a present one gives a single Invalid entry.
     */
    private fun String?.toValidationMessages(): ImmutableList<PctyTextInputValidationMessage> =
        if (this == null) {
            persistentListOf()
        } else {
            persistentListOf(
                PctyTextInputValidationMessage(
                    message = this,
                    validation = PctyTextInputValidation.Invalid
                )
            )
        }

    /**
     * Counts a null slot, a null value and a zero value the same way.
     */
    private fun isEmptyOrZero(elections: Elections) =
        isNullOrZero(elections.preTax) &&
            isNullOrZero(elections.roth) &&
            isNullOrZero(elections.afterTax)

    /**
     * Equal only when all three slots match by the rules of the slot-level overload.
     */
    private fun equalsSemantically(updated: Elections, other: Elections): Boolean {
        return (
            equalsSemantically(
                updated = updated.preTax,
                other = other.preTax
            ) &&
                equalsSemantically(
                    updated = updated.roth,
                    other = other.roth
                ) &&
                equalsSemantically(
                    updated = updated.afterTax,
                    other = other.afterTax
                )
            )
    }

    /**
     * Blank inputs are treated as zero in comparisons and in submission.
     */
    private fun BigDecimal?.orZero() = this ?: BigDecimal.ZERO

    private fun isNullOrZero(input: ElectionInput?) =
        input?.value.orZero().compareTo(BigDecimal.ZERO) == 0

    private fun equalsSemantically(
        updated: ElectionInput?,
        other: ElectionInput?
    ): Boolean {
        // Two null-or-zero slots are equal even if their types differ. Otherwise type and value
        // must both match, so Percentage 5 and Amount 5 differ, while 5.0 and 5.00 match.
        return (
            (isNullOrZero(updated) && isNullOrZero(other)) ||
                (
                    updated?.type == other?.type &&
                        updated?.value.orZero().compareTo(
                            other?.value.orZero()
                        ) == 0
                    )
            )
    }

    /**
     * A blank value is submitted as zero. Amounts are sent as Money in USD.
     */
    private fun ElectionInput.toElection(
        type: ElectionType
    ) = value.orZero().let { value ->
        when (this.type) {
            InputType.Percentage ->
                Election.Percentage(
                    type = type,
                    amount = value
                )

            InputType.Amount ->
                Election.Amount(
                    type = type,
                    amount = Money(
                        amount = value,
                        currency = CurrencyInstance.usd
                    )
                )
        }
    }

    /**
     * Rendered form of one slot; the messages come only from the last failed submit.
     */
    data class ElectionInput(
        val type: InputType,
        val value: BigDecimal?,
        val validationMessages: ImmutableList<PctyTextInputValidationMessage> = persistentListOf(),
    ) {
        /**
         * Computed once at construction from the messages passed to copy.
         */
        val validation = when {
            validationMessages.isNotEmpty() -> PctyTextInputValidation.Invalid
            else -> PctyTextInputValidation.None
        }
    }

    /**
     * description falls back to the general error string resource when the failure carries none.
     */
    data class ErrorBanner(
        val heading: String?,
        val description: UiText
    )

    /**
     * Chooses how the entered value is read: as a percentage or as a money amount.
     */
    enum class InputType {
        Percentage,
        Amount
    }

    /**
     * Events that must be handled once, as opposed to the persistent state in uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data object SubmitSuccess : UiEvent
    }

    sealed interface UiState {
        data object Error : UiState

        /**
         * The defaults are overridden each time the combined flow builds this state.
         */
        data class Loaded(
            val preTax: ElectionInput?,
            val roth: ElectionInput?,
            val afterTax: ElectionInput?,
            val isSubmitPending: Boolean = false,
            val isSubmitDisabled: Boolean = true,
            val errorBanner: ErrorBanner? = null,
            val isPendingChangesDialogVisible: Boolean = false
        ) : UiState

        data object Loading : UiState
    }
}
