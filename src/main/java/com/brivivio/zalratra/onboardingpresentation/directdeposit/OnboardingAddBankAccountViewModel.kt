/*
 * Holds the state of a form for a bank account's name, nickname, type, routing number and account
 * number with its confirmation, and turns each user edit into a new UiState.Loaded copy inside one
 * MutableStateFlow. Each edit clears that field's error and the banner, and is also sent as a
 * draft field value when params allow it. On save, the form is validated locally first, then
 * passed to the save use case: a 400 server error is mapped back onto routing and account number
 * field errors, any other failure shows a generic banner, and success emits a SaveResult event.
 * Stored account numbers start as a masked placeholder and are fetched from the server only when
 * the user asks to reveal one. The account and both number states are mirrored into
 * SavedStateHandle on every state change and read back from it when the view model is created.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.filterValidErrors
import com.brivivio.zalratra.coredata.model.fields
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.DirectDepositAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositBankAccountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDirectDepositBankAccountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForNumbersAndLetters
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForPureNumber
import java.net.HttpURLConnection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize

/**
 * Takes its configuration from AddBankAccountParams and sends one-off results such as navigation,
 * info prompts and the saved account through uiEvent rather than through uiState.
 */
class OnboardingAddBankAccountViewModel(
    val params: AddBankAccountParams,
    private val saveDirectDepositBankAccountUseCase: SaveDirectDepositBankAccountUseCase,
    private val saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val fetchDirectDepositBankAccountUseCase: FetchDirectDepositBankAccountUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<AddBankAccountParams>(), UserSessionViewModel {

    /**
     * When true, every edit is also sent as a draft value, and the close button goes straight back
     * without asking whether to discard changes.
     */
    private val allowSavingDraftValues: Boolean = params.allowSavingDraftValues
    private val taskName: String = params.taskName
    private val analyticsName: String = params.analyticsName
    /**
     * This is passed to the save call as hasUtilizedDraftValues.
     */
    private val isInProgress = params.account?.isInProgress == true
    /**
     * Used for draft fields and for fetching the stored account; the save call reads the same
     * params.taskId directly.
     */
    private val taskId = params.taskId

    /**
     * Each of the three restored fields prefers the SavedStateHandle value and falls back to the
     * params account. initialState always comes from params, so the discard check in onCloseClick
     * compares against the original account even after restoration. Editing is allowed only for
     * the New and Edit screen types.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState.Loaded(
            account = savedStateHandle[ACCOUNT_KEY] ?: getAccountParam(),
            accountNumber = savedStateHandle[ACCOUNT_NUMBER_KEY]
                ?: getAccountParam().let { initAccountNumberState(it, it.number) },
            accountNumberConfirmation = savedStateHandle[ACCOUNT_NUMBER_CONFIRMATION_KEY]
                ?: getAccountParam().let { initAccountNumberState(it, it.numberConfirmation) },
            initialState = getAccountParam(),
            canEditScreen = params.screenType in listOf(
                AddBankAccountScreenType.New,
                AddBankAccountScreenType.Edit,
            ),
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val screenType = params.screenType

    /**
     * Carries one-off events that should not be replayed as state, kept apart from uiState.
     */
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The presentation event is tracked once per view model instance, when it is created.
     */
    init {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.addBankAccountPresentation)
        // A StateFlow hands its current value to a new collector, so the initial state is written
        // to the handle at once. Loading is skipped, so while a save is running the last form
        // values stay stored.
        launch {
            // Keep the entered values in the saved state so they survive process death.
            uiState.collect { state ->
                if (state is UiState.Loaded) {
                    savedStateHandle[ACCOUNT_KEY] = state.account
                    savedStateHandle[ACCOUNT_NUMBER_KEY] = state.accountNumber
                    savedStateHandle[ACCOUNT_NUMBER_CONFIRMATION_KEY] = state.accountNumberConfirmation
                }
            }
        }
    }

    /**
     * A new account starts with the params value as editable input, while an existing account
     * starts as Placeholder. This keeps the stored number out of state until one of the reveal
     * handlers fetches it.
     */
    private fun initAccountNumberState(
        account: Account,
        value: String,
    ): UiState.Loaded.AccountNumberState =
        if (account.isNewAccount()) {
            UiState.Loaded.AccountNumberState.UserInput(value)
        } else {
            UiState.Loaded.AccountNumberState.Placeholder
        }

    fun onAccountDetailChange(accountChangedEvent: AccountDetailChangedEvent) {
        // The return inside this inline update block leaves onAccountDetailChange itself, so no
        // draft value is saved when the state is not Loaded.
        _uiState.update {
            val currentState = uiState.value as? UiState.Loaded ?: return
            val newState =
                when (accountChangedEvent) {
                    is AccountDetailChangedEvent.AccountNumber -> {
                        // The typed text is filtered down to numbers and letters before it is
                        // stored.
                        val newAccountNumber = UiState.Loaded.AccountNumberState.UserInput(
                            number = accountChangedEvent.value.filterTextForNumbersAndLetters()
                        )
                        // An existing mismatch error is kept only while the new text still differs
                        // from the confirmation. For example, with confirmation "123", typing
                        // "123" clears it. This step never raises a new mismatch error;
                        // validateAccount does that. A Placeholder confirmation has a null
                        // inputValue, so the error is always kept in that case.
                        val error = currentState.confirmAccountNumberError.takeIf {
                            accountChangedEvent.value != currentState.accountNumberConfirmation.inputValue
                        }
                        // Only the account number's own error is cleared here; the confirmation
                        // error is the one computed above.
                        currentState.copy(
                            accountNumber = newAccountNumber,
                            accountNumberError = null,
                            confirmAccountNumberError = error
                        )
                    }
                    is AccountDetailChangedEvent.AccountNumberConfirmation -> {
                        val newAccountNumberConfirmation =
                            UiState.Loaded.AccountNumberState.UserInput(
                                number =
                                accountChangedEvent.value.filterTextForNumbersAndLetters()
                            )
                        // This is the mirror of the account number branch: it keeps the mismatch
                        // error only while the new confirmation differs from the account number.
                        // It does not touch accountNumberError.
                        val error = currentState.confirmAccountNumberError.takeIf {
                            accountChangedEvent.value != currentState.accountNumber.inputValue
                        }
                        currentState.copy(
                            accountNumberConfirmation = newAccountNumberConfirmation,
                            confirmAccountNumberError = error
                        )
                    }
                    is AccountDetailChangedEvent.Name -> {
                        currentState.copy(
                            account = currentState.account.copy(name = accountChangedEvent.value),
                            nameError = null
                        )
                    }
                    is AccountDetailChangedEvent.NickName -> {
                        currentState.copy(
                            account = currentState.account.copy(nickname = accountChangedEvent.value),
                        )
                    }
                    is AccountDetailChangedEvent.RoutingNumber -> {
                        // Routing numbers are filtered down to digits only, so the nine-character
                        // check in validateAccount counts digits.
                        currentState.copy(
                            account = currentState.account.copy(
                                routingNumber = accountChangedEvent.value.filterTextForPureNumber()
                            ),
                            routingNumberError = null
                        )
                    }
                    is AccountDetailChangedEvent.Type -> {
                        // Choosing a type also records the picked type as an analytics action.
                        currentState.copy(
                            account = currentState.account.copy(type = accountChangedEvent.value),
                            accountTypeError = null
                        ).also {
                            trackAnalyticsActionUseCase(
                                DirectDepositAnalytics.addBankAccountTypePicked(
                                    accountChangedEvent.value
                                )
                            )
                        }
                    }
                }
            // Every edit hides the banner, whichever field changed.
            newState.copy(errorMessage = null)
        }

        // The draft receives the unfiltered event value, not the filtered text stored in state.
        saveDraftValue(accountChangedEvent)
    }

    /**
     * Records both the info click and the prompt presentation before asking the screen to show the
     * prompt.
     */
    fun onInfoIconClick(info: InfoPrompt) {
        trackAnalyticsActionUseCase(
            when (info) {
                InfoPrompt.RoutingNumber -> DirectDepositAnalytics.addBankAccountRoutingNumberInfoClick
                InfoPrompt.AccountNumber -> DirectDepositAnalytics.addBankAccountAccountNumberInfoClick
            }
        )
        trackAnalyticsActionUseCase(
            when (info) {
                InfoPrompt.RoutingNumber -> DirectDepositAnalytics.routingNumberPromptPresentation
                InfoPrompt.AccountNumber -> DirectDepositAnalytics.accountNumberPromptPresentation
            }
        )
        launch { _uiEvent.send(UiEvent.ShowInfoPrompt(info)) }
    }

    /**
     * Only the account object is compared with initialState. The two number fields live in
     * separate states, so editing only them does not by itself raise the discard dialog. When the
     * state is Loading, the tap does nothing beyond analytics.
     */
    fun onCloseClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.addBankAccountCloseButtonClick)

        val loadedState = uiState.value as? UiState.Loaded
        if (loadedState != null) {
            // When drafts are allowed, edits have already been sent as draft values, so leaving
            // without the dialog is accepted.
            if (loadedState.account == loadedState.initialState || allowSavingDraftValues) {
                navigateBack()
            } else {
                _uiState.update { loadedState.copy(showDiscardAlertDialog = true) }
            }
        }
    }

    fun navigateBack() {
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    /**
     * Hides the discard dialog and leaves every entered value as it is.
     */
    fun onContinueEditingClick() {
        val loadedState = uiState.value as? UiState.Loaded
        if (loadedState != null) {
            _uiState.update { loadedState.copy(showDiscardAlertDialog = false) }
        }
    }

    fun onSaveButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.addBankAccountSaveButtonClick)
        launch {
            // This is a snapshot of the form before validation. Both failure branches below
            // restore the form from it after the Loading state.
            val loadedState = uiState.value as? UiState.Loaded ?: return@launch
            // A Placeholder number has a null inputValue, so an unrevealed existing number is sent
            // as an empty string.
            val account =
                loadedState.account.copy(
                    number = loadedState.accountNumber.inputValue.orEmpty(),
                    numberConfirmation = loadedState.accountNumberConfirmation.inputValue.orEmpty(),
                )

            // validateAccount writes its field errors straight into uiState, so the state is read
            // again below to see them.
            validateAccount()

            val validatedState = uiState.value as UiState.Loaded

            // When any field error is set, the banner is added and the save stops before any
            // network call.
            if (validatedState.hasValidationError()) {
                trackAnalyticsActionUseCase(DirectDepositAnalytics.addBankAccountInvalidFormViolation)
                _uiState.update {
                    validatedState.copy(
                        errorMessage = UiState.Loaded.ErrorMessage.ValidationError
                    )
                }
                return@launch
            }

            // Loading hides the bottom bar through canShowBottomBar, and the saved-state collector
            // ignores it.
            _uiState.update { UiState.Loading }

            // On success exceptionOrNull is null, so the elvis branch sends SaveResult with the
            // merged account, and the state stays Loading.
            saveDirectDepositBankAccountUseCase
                .invoke(
                    taskId = params.taskId,
                    account = account,
                    draftValuesAnalyticsData = DraftValuesAnalyticsData(
                        taskName = taskName,
                        analyticsName = analyticsName,
                        hasUtilizedDraftValues = isInProgress
                    )
                ).exceptionOrNull()?.let {
                    // Only a ServerErrorResult with HTTP 400 is treated as field errors. Errors
                    // whose fields equal "RoutingNumber" or "AccountNumber" become the server's
                    // own messages on those fields, with the first match taken for each.
                    if (it is ServerErrorResult && it.httpErrorCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        it.localizedErrors?.filterValidErrors().orEmpty().let { errors ->
                            val routingNumberError =
                                errors.firstOrNull { it.fields == "RoutingNumber" }?.message
                            val accountNumberError =
                                errors.firstOrNull { it.fields == "AccountNumber" }?.message

                            _uiState.update {
                                loadedState.copy(
                                    errorMessage = UiState.Loaded.ErrorMessage.ValidationError,
                                    routingNumberError = routingNumberError?.let { str ->
                                        UiText.DynamicString(
                                            str
                                        )
                                    },
                                    accountNumberError = accountNumberError?.let { str ->
                                        UiText.DynamicString(
                                            str
                                        )
                                    },
                                )
                            }
                        }
                    } else {
                        // Any other failure, including non-server exceptions, returns to the form
                        // with the generic unknown-error banner.
                        _uiState.update {
                            loadedState.copy(errorMessage = UiState.Loaded.ErrorMessage.UnknownError)
                        }
                    }
                } ?: _uiEvent.send(UiEvent.SaveResult(account))
        }
    }

    /**
     * Maps each event to the draft field id the server stores it under. The account type is sent
     * as a code from DraftFieldIds rather than as the enum value.
     */
    private fun saveDraftValue(
        event: AccountDetailChangedEvent,
    ) {
        val (fieldId, value) =
            when (event) {
                is AccountDetailChangedEvent.AccountNumber -> {
                    "accountNumber" to event.value
                }
                is AccountDetailChangedEvent.AccountNumberConfirmation -> {
                    "confirmAccountNumber" to event.value
                }
                is AccountDetailChangedEvent.Name -> {
                    "nameOnAccount" to event.value
                }
                is AccountDetailChangedEvent.NickName -> {
                    "nickname" to event.value
                }
                is AccountDetailChangedEvent.RoutingNumber -> {
                    "routingNumber" to event.value
                }
                is AccountDetailChangedEvent.Type -> {
                    "accountType" to DraftFieldIds.DirectDeposit.getAccountCode(event.value)
                }
            }
        saveDraftValue(fieldId, value)
    }

    /**
     * Each call launches its own save, and the result of the use case is not read. It does nothing
     * unless allowSavingDraftValues is true.
     */
    private fun saveDraftValue(fieldId: String, value: String) {
        if (allowSavingDraftValues) {
            launch {
                saveDraftFieldValueUseCase.invoke(
                    TaskField(
                        taskId = taskId,
                        taskType = TaskType.DirectDeposit,
                        fieldId = fieldId,
                        propertyCode = null,
                        taskFieldContent =
                            TaskFieldContent.SimpleStringValue(
                                value = value,
                                defaultValue = "",
                            ),
                    ),
                )
            }
        }
    }

    /**
     * Computes all five field errors at once and replaces any earlier ones. It does nothing when
     * the state is not Loaded.
     */
    private fun validateAccount() =
        (uiState.value as? UiState.Loaded)?.let { currentState ->
            val account = currentState.account.copy(
                number = currentState.accountNumber.inputValue.orEmpty(),
                numberConfirmation = currentState.accountNumberConfirmation.inputValue.orEmpty(),
            )

            val nameError = UiText.StringResource(R.string.onboarding_direct_deposit_name_error)
                .takeIf { currentState.account.name.isBlank() }
            val accountTypeError =
                UiText.StringResource(R.string.onboarding_direct_deposit_account_type_error)
                    .takeIf { account.type == null }

            // A blank routing number gives the required error first. For example, "12345678" has
            // eight digits, so it gets the length error.
            val routingError = when {
                account.routingNumber.isBlank() -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_routing_number_error)
                }
                account.routingNumber.length != 9 -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_routing_number_length_error)
                }
                else -> null
            }

            // A blank number is an error only for a new account, so an unrevealed existing number
            // ("") passes this arm. An 18-character number gets the length error.
            val accountError = when {
                account.number.isBlank() && currentState.account.isNewAccount() -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_number_error)
                }
                account.number.length > 17 -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_length_error)
                }

                // The format check runs only when the number is known locally: a new account, a
                // revealed number, or user input. This skips it for an unfetched placeholder.
                !account.isAccountNumberValid() &&
                        uiState.value.isAccountNumberFetchingNotNeeded()
                -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_format_error)
                }

                else -> {
                    null
                }
            }

            // For an existing account with both fields still masked, both values are "", so no
            // error is raised. If only the number is retyped, the masked confirmation ("") differs
            // from it and gets the mismatch error.
            val confirmAccountError = when {
                account.numberConfirmation.isBlank() && currentState.account.isNewAccount() -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_number_error)
                }

                account.numberConfirmation != account.number -> {
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_number_confirmation_error)
                }

                else -> null
            }

            _uiState.update {
                currentState.copy(
                    nameError = nameError,
                    accountTypeError = accountTypeError,
                    routingNumberError = routingError,
                    accountNumberError = accountError,
                    confirmAccountNumberError = confirmAccountError,
                )
            }
        }

    /**
     * When the number is already known locally, the reveal flag simply follows the toggle.
     * Otherwise the stored account is fetched once, and on success the number is shown with the
     * flag forced to true. On failure getOrNull gives null and nothing changes.
     */
    fun onBankAccountRevealChange(isAccountNumberRevealed: Boolean) {
        val currentState = uiState.value as? UiState.Loaded ?: return

        if (currentState.isAccountNumberFetchingNotNeeded()) {
            _uiState.update {
                currentState.copy(isBankAccountRevealed = isAccountNumberRevealed)
            }
        } else {
            launch {
                fetchDirectDepositBankAccountUseCase
                    .invoke(taskId)
                    .getOrNull()
                    ?.let { account ->
                        _uiState.update { state ->
                            val latest = state as? UiState.Loaded ?: return@update state
                            latest.copy(
                                accountNumber = UiState.Loaded.AccountNumberState.UserInput(account.number),
                                accountNumberConfirmation = if (latest.accountNumberConfirmation is UiState.Loaded.AccountNumberState.Placeholder) {
                                    UiState.Loaded.AccountNumberState.UserInput(account.number)
                                } else {
                                    latest.accountNumberConfirmation
                                },
                                isBankAccountRevealed = true,
                            )
                        }
                    }
            }
        }
    }

    /**
     * Mirrors onBankAccountRevealChange for the confirmation field. A fetch fills the number too
     * while it is still a placeholder, but leaves any typed number alone.
     */
    fun onBankAccountConfirmationRevealChange(isAccountConfirmationRevealed: Boolean) {
        val currentState = uiState.value as? UiState.Loaded ?: return

        if (currentState.isAccountNumberConfirmationFetchingNotNeeded()) {
            _uiState.update {
                currentState.copy(isBankAccountConfirmationRevealed = isAccountConfirmationRevealed)
            }
        } else {
            launch {
                fetchDirectDepositBankAccountUseCase
                    .invoke(taskId)
                    .getOrNull()
                    ?.let { account ->
                        _uiState.update { state ->
                            val latest = state as? UiState.Loaded ?: return@update state
                            latest.copy(
                                accountNumber = if (latest.accountNumber is UiState.Loaded.AccountNumberState.Placeholder) {
                                    UiState.Loaded.AccountNumberState.UserInput(account.number)
                                } else {
                                    latest.accountNumber
                                },
                                accountNumberConfirmation = UiState.Loaded.AccountNumberState.UserInput(account.number),
                                isBankAccountConfirmationRevealed = true,
                            )
                        }
                    }
            }
        }
    }

    /**
     * When params carry no account, the form starts from an account with a null id that is not in
     * progress.
     */
    private fun getAccountParam() =
        params.account ?: Account(
            id = null,
            isInProgress = false,
        )

    /**
     * Each subtype maps to one field in onAccountDetailChange and to one draft field id in
     * saveDraftValue.
     */
    sealed interface AccountDetailChangedEvent {
        data class Name(val value: String) : AccountDetailChangedEvent
        data class NickName(val value: String) : AccountDetailChangedEvent
        data class Type(val value: AccountType) : AccountDetailChangedEvent
        data class RoutingNumber(val value: String) : AccountDetailChangedEvent

        data class AccountNumber(val value: String) : AccountDetailChangedEvent

        data class AccountNumberConfirmation(val value: String) : AccountDetailChangedEvent
    }

    interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent

        data class SaveResult(val account: Account) : UiEvent

        data class ShowInfoPrompt(val info: InfoPrompt) : UiEvent
    }

    sealed class UiState {
        data object Loading : UiState()

        /**
         * Only a Loaded state on an editable screen shows the bottom bar; Loading always hides it.
         */
        val canShowBottomBar: Boolean
            get() =
                when (this) {
                    is Loaded -> this.canEditScreen
                    else -> false
                }

        /**
         * True when the real number is already in state: a new account, an earlier reveal, or
         * typed input. Loading returns false. The reveal handler uses this to decide whether to
         * fetch, and validateAccount uses it to decide whether to check the format.
         */
        fun isAccountNumberFetchingNotNeeded(): Boolean {
            val state = this as? Loaded ?: return false

            return state.account.isNewAccount() ||
                state.isBankAccountRevealed ||
                state.accountNumber is Loaded.AccountNumberState.UserInput
        }

        fun isAccountNumberConfirmationFetchingNotNeeded(): Boolean {
            val state = this as? Loaded ?: return false

            return state.account.isNewAccount() ||
                state.isBankAccountConfirmationRevealed ||
                state.accountNumberConfirmation is Loaded.AccountNumberState.UserInput
        }

        /**
         * initialState is the account the screen opened with and is never changed by edits.
         * accountTypes lists the three selectable types in display order.
         */
        data class Loaded(
            val account: Account,
            val accountNumber: AccountNumberState,
            val accountNumberConfirmation: AccountNumberState,
            val initialState: Account,
            val accountTypes: ImmutableList<AccountType> = persistentListOf(
                AccountType.Checking,
                AccountType.Savings,
                AccountType.Pay,
            ),
            val canEditScreen: Boolean = false,
            val isBankAccountRevealed: Boolean = false,
            val isBankAccountConfirmationRevealed: Boolean = false,
            val showDiscardAlertDialog: Boolean = false,
            val errorMessage: ErrorMessage? = null,
            val nameError: UiText? = null,
            val accountTypeError: UiText? = null,
            val routingNumberError: UiText? = null,
            val accountNumberError: UiText? = null,
            val confirmAccountNumberError: UiText? = null,
        ) : UiState() {

            /**
             * Banner text shown above the form, separate from the per-field errors.
             */
            sealed class ErrorMessage(val text: UiText) {
                data object UnknownError : ErrorMessage(
                    UiText.StringResource(
                        com.brivivio.zalratra.corepresentation.R.string.unknown_error
                    )
                )

                data object ValidationError : ErrorMessage(
                    UiText.StringResource(R.string.onboarding_direct_deposit_account_validation_error_banner)
                )
            }

            /**
             * Parcelable so it can be stored in SavedStateHandle. value holds either the typed
             * number or the fixed mask.
             */
            sealed class AccountNumberState(val value: String) : Parcelable {

                /**
                 * Null for Placeholder, which is why callers fall back to an empty string.
                 */
                val inputValue: String?
                    get() = (this as? UserInput)?.value

                val placeholderValue: String?
                    get() = (this as? Placeholder)?.value

                @Parcelize
                data class UserInput(val number: String) : AccountNumberState(number)

                /**
                 * The same mask string is shown whatever the length of the real stored number.
                 */
                @Parcelize
                data object Placeholder : AccountNumberState(
                    value = "•••••••••••••••••",
                )
            }

            /**
             * Looks only at the five field errors; the banner in errorMessage does not count.
             */
            fun hasValidationError(): Boolean =
                nameError != null ||
                    accountTypeError != null ||
                    routingNumberError != null ||
                    accountNumberError != null ||
                    confirmAccountNumberError != null
        }
    }
}

/**
 * Keys for SavedStateHandle. Renaming one means values stored under the old key are not found when
 * the process is restored.
 */
private const val ACCOUNT_KEY = "account_key"
private const val ACCOUNT_NUMBER_KEY = "account_number_key"
private const val ACCOUNT_NUMBER_CONFIRMATION_KEY = "account_number_confirmation_key"
