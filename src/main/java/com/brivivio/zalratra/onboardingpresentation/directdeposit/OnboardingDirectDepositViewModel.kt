/*
 * Drives the onboarding direct-deposit task screen by merging the loading flag, error flag,
 * fetched form data, task detail state and saved draft fields into one UiState, and by turning
 * user actions into analytics calls and one-shot UiEvents. Task lifecycle work (init, waive,
 * reinstate, edit) is handed to TaskDetailHandler, which receives the taskStatus flow and a
 * form-invalid flow derived from uiState. Startup order matters: the handler resolves the task id
 * first, and only then is the form fetched and the draft-values subscription started, because both
 * read taskId.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.R.string
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.R as designsystemR
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.DirectDepositAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toAccount
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isReinstated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TASK_ID_KEY = "task_id_key"

class OnboardingDirectDepositViewModel(
    parameters: Parameters,
    getDraftValuesFlowForTaskIdUseCase: GetDraftValuesFlowForTaskIdUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val fetchDirectDepositFormUseCase: FetchDirectDepositFormUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<Parameters>(), UserSessionViewModel {

    /**
     * One-shot events sent through a channel, so each event is received once rather than replayed
     * like state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class SubmitError(val message: String?) : UiEvent
        data class NavigateToAccountDetail(
            val taskId: String,
            val allowSavingDraftValues: Boolean,
            val taskName: String,
            val analyticsName: String,
            val screenType: AddBankAccountScreenType,
            val account: Account?,
        ) : UiEvent

        data object ShowOneAccountExplanation : UiEvent
    }

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val uiData: UiData,
            val isContentEditable: Boolean,
            private val _addButtonType: AddButtonType = AddButtonType.Add,
        ) : UiState {
            /**
             * None has an empty label and drawable, and it is used to hide the add button when the
             * task cannot be edited.
             */
            enum class AddButtonType(
                @StringRes val labelRes: Int,
                @DrawableRes val drawableRes: Int,
            ) {
                None(labelRes = string.empty_string, drawableRes = R.drawable.empty),
                Add(
                    labelRes = R.string.onboarding_direct_deposit_add_first,
                    drawableRes = designsystemR.drawable.ic_plus_bold
                ),
            }

            /**
             * Editability overrides the requested type. For example, Loaded(isContentEditable =
             * false) always exposes None, even if Add was passed in.
             */
            val addButtonType = if (!isContentEditable) {
                AddButtonType.None
            } else {
                _addButtonType
            }
            val hasAccounts: Boolean
                get() = uiData.account != null

            /**
             * Valid when the account has a server id or the user opted out. An account rebuilt
             * from draft values has a null id, so without opting out it leaves the form invalid.
             */
            fun isFormValid(): Boolean =
                uiData.account?.id != null || uiData.optOutFromDirectDeposit
        }

        /**
         * False for Loading and Error. For Loaded, true only when an account exists and opt-out is
         * off.
         */
        fun isAccountsContentVisible() =
            (this as? Loaded)?.let {
                it.hasAccounts && !it.uiData.optOutFromDirectDeposit
            } ?: false

        fun isEditable() =
            (this as? Loaded)?.isContentEditable ?: false

        /**
         * For Loading and Error the safe call yields null, and null == null gives true, so drafts
         * are allowed until a Loaded state carries an account with an id.
         */
        fun allowDraftValues() =
            (this as? Loaded)?.uiData?.account?.id == null
    }

    data class UiData(
        val optOutFromDirectDeposit: Boolean = false,
        val account: Account? = null,
        val taskInstructions: String = "",
    )

    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState

    /**
     * Private sources combined into uiState. isLoading starts true so the first emission is
     * Loading.
     */
    private val isLoading = MutableStateFlow(true)
    private val showError = MutableStateFlow(false)
    private val uiData = MutableStateFlow(UiData())
    /**
     * Filled by fetchData and read when building the form-invalid flow for the handler.
     */
    private val taskStatus = MutableStateFlow<TaskStatus?>(null)
    /**
     * Written only by the draft-values collector started in init.
     */
    private val draftValuesFlow = MutableStateFlow(emptyList<TaskField<*>>())

    /**
     * Loading takes precedence over Error, so a retry shows Loading even while showError is still
     * true from the previous failure.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            uiData,
            taskDetailState,
            showError,
            draftValuesFlow,
        ) { isLoading, uiData, taskDetailState, showError, draftValues ->
            when {
                isLoading -> UiState.Loading
                showError -> UiState.Error
                else -> UiState.Loaded(
                    uiData = combineWithDraftValues(uiData, draftValues),
                    isContentEditable = taskDetailState.isContentEditable(),
                )
            }
        },
        UiState.Loading
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Set in init, from saved state if present and then from the handler's result, and read by
     * fetchData and by every navigation event.
     */
    private lateinit var taskId: String

    init {
        // Restores the id kept in saved state so it is available before the handler's init
        // completes.
        savedStateHandle.get<String>("task_id_key")?.let { taskId = it }
        trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositPresentation)

        launch {
            // Invalid when the Loaded form fails isFormValid, or when the fetched status reports
            // isNotOneToManyActionable. The status is read per emission from taskStatus.value, not
            // observed.
            val isFormInvalidFlow = uiState.map { uiState ->
                uiState.isFormInvalid() || taskStatus.value?.isNotOneToManyActionable == true
            }

            // The returned id is written back to saved state, so a recreated ViewModel picks it up
            // on the restore line above.
            taskId = taskDetailHandler.init(
                parameters.taskType,
                parameters.taskId,
                taskStatus,
                this,
                isFormInvalidFlow,
                savedStateHandle
            ).also { savedStateHandle["task_id_key"] = it }

            // Runs after taskId is assigned, because fetchData reads it.
            fetchData()

            // Launch as child of [this] scope, so it cancels together with this screen.
            launch {
                getDraftValuesFlowForTaskIdUseCase(taskId)
                    .onEach { draftValuesFlow.value = it }
                    .launchIn(this)
            }
        }
    }

    /**
     * Non-Loaded states never count as invalid, so the form is not reported invalid while loading
     * or in error.
     */
    private fun UiState.isFormInvalid() = this is UiState.Loaded && !isFormValid()

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositCloseButtonClick)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onAddBankAccountButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.addBankAccountClick)
        launch {
            _uiEvent.send(
                UiEvent.NavigateToAccountDetail(
                    taskId = taskId,
                    allowSavingDraftValues = true,
                    taskName = onboardingTask.value?.name.orEmpty(),
                    analyticsName = onboardingTask.value?.analyticsName.orEmpty(),
                    screenType = AddBankAccountScreenType.New,
                    account = null
                )
            )
        }
    }

    fun onWaiveCheckedChange(checked: Boolean) {
        // Analytics fire only when the box is checked, while both the handler and local uiData are
        // updated in either direction.
        if (checked) {
            trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositOptOutCheckboxClick)
        }
        taskDetailHandler.onWaiveCheckedChange(checked)
        uiData.update { it.copy(optOutFromDirectDeposit = checked) }
    }

    fun onConfirmWaiveButtonClick() {
        launch {
            // Both outcomes end in an event: an error message for the UI, or leaving the screen on
            // success.
            val event = when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                is UpdateTaskStatusResult.Error -> UiEvent.SubmitError(result.message)
                is UpdateTaskStatusResult.Success -> UiEvent.NavigateUp
            }
            _uiEvent.send(event)
        }
    }

    /**
     * Does nothing unless the state is Loaded with an account. An account without an id (built
     * from drafts) opens as New, and one with an id opens as Edit.
     */
    fun onEditAccountClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositEditAccountClick)

        (uiState.value as? UiState.Loaded)?.uiData?.account?.let { account ->
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToAccountDetail(
                        taskId = taskId,
                        allowSavingDraftValues = uiState.value.allowDraftValues(),
                        taskName = onboardingTask.value?.name.orEmpty(),
                        analyticsName = onboardingTask.value?.analyticsName.orEmpty(),
                        screenType = if (account.id == null) AddBankAccountScreenType.New else AddBankAccountScreenType.Edit,
                        account = account,
                    )
                )
            }
        }
    }

    fun onEditTaskButtonClick() {
        trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositEditTaskClick)
        taskDetailHandler.onEditButtonClick()
    }

    /**
     * A reinstated task is sent back through the handler before the screen closes, and any other
     * state simply navigates up.
     */
    fun onCompleteButtonClick() = launch {
            trackAnalyticsActionUseCase(DirectDepositAnalytics.directDepositCompleteTaskButtonClick)

            if (taskDetailHandler.taskDetailState.value.isReinstated()) {
                val event = when (val result = taskDetailHandler.onReinstateButtonClick()) {
                    is UpdateTaskStatusResult.Error -> UiEvent.SubmitError(result.message)
                    is UpdateTaskStatusResult.Success -> UiEvent.NavigateUp
                }
                _uiEvent.send(event)
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }

    fun onAccountInfoIconClick() {
        launch {
            _uiEvent.send(UiEvent.ShowOneAccountExplanation)
        }
    }

    /**
     * Editable tasks open the edit flow, and read-only ones open a preview that cannot save
     * drafts.
     */
    fun onAccountCardClick() =
        if (uiState.value.isEditable()) onEditAccountClick() else showAccountPreview()

    /**
     * The new account is shown at once, while fetchData reloads. On success it is replaced by the
     * account in the fetched form.
     */
    fun onAccountChanged(account: Account) {
        uiData.update { it.copy(account = account) }
        fetchData() // Fetches data but keeps the retrieved account.
    }

    fun onRetryButtonClick() = fetchData()

    /**
     * On failure the previous uiData and taskStatus stay as they were, and only showError is
     * raised. isLoading is cleared on both paths.
     */
    private fun fetchData() {
        launch {
            isLoading.value = true
            val result = fetchDirectDepositFormUseCase(taskId)
            if (result.exceptionOrNull() == null) {
                val directDepositForm = result.getOrThrow()
                taskStatus.value = directDepositForm.taskStatus
                uiData.update {
                    it.copy(
                        optOutFromDirectDeposit = directDepositForm.taskStatus == TaskStatus.Waived,
                        account = directDepositForm.account,
                        taskInstructions = directDepositForm.taskInstructions.orEmpty()
                    )
                }
                showError.value = false
            } else {
                showError.value = true
            }
            isLoading.value = false
        }
    }

    /**
     * Sends a Preview navigation with draft saving off, and only when a Loaded account exists.
     */
    private fun showAccountPreview() {
        (uiState.value as? UiState.Loaded)?.uiData?.account?.let { account ->

            launch {
                _uiEvent.send(
                    UiEvent.NavigateToAccountDetail(
                        taskId = taskId,
                        allowSavingDraftValues = false,
                        taskName = onboardingTask.value?.name.orEmpty(),
                        analyticsName = onboardingTask.value?.analyticsName.orEmpty(),
                        screenType = AddBankAccountScreenType.Preview,
                        account = account
                    )
                )
            }
        }
    }

    /**
     * A fetched account always wins, and draft fields are converted with toAccount only when the
     * fetched account is null, drafts exist and the last published uiState allows drafts. Example:
     * no fetched account, two draft fields, state still Loading, so the account is built from the
     * drafts.
     */
    private fun combineWithDraftValues(uiData: UiData, draftValues: List<TaskField<*>>): UiData {
        val account = uiData.account ?: draftValues.takeIf { it.isNotEmpty() }
            ?.takeIf { uiState.value.allowDraftValues() }
            ?.toAccount()

        return uiData.copy(account = account)
    }
}
