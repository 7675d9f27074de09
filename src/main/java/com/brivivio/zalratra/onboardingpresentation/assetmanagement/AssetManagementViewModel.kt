/*
 * Runs one asset-management onboarding task screen: it loads the task, lets the user pick an item
 * for each inventory category and a shipping address, validates the picks, asks for confirmation
 * and saves. In init, the TaskDetailHandler is given a flow of the task status taken from uiData,
 * and only then does fetchTask fill uiData. Five state flows (loading, uiData, the handler's
 * detail state, selection started, confirmation visible) are combined into uiState. Click handlers
 * change those flows or send UiEvents. Results from the inventory and shipping screens come back
 * through onInventorySelectionResult and onReceiveShippingAddressSuccess, which update uiData and
 * save each pick as a draft.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.Onboarding
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.ShippingAddressUiModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.toUiModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.destinations.AssetManagementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.AssetManagementTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toDomain
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAssetManagementTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAssetManagementUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Implements AssetManagementScreenContract for the screen's clicks. Its loaded, saving and error
 * states are owned by taskDetailHandler, which this class drives through updateLoadedState.
 */
class AssetManagementViewModel(
    savedStateHandle: SavedStateHandle,
    private val taskDetailHandler: TaskDetailHandler,
    // use cases
    private val getAssetManagementTaskUseCase: GetAssetManagementTaskUseCase,
    private val updateTaskStatusUseCase: UpdateTaskStatusUseCase,
    private val saveAssetManagementUseCase: SaveAssetManagementUseCase,
    private val saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(),
    UserSessionViewModel,
    AssetManagementScreenContract {
    /**
     * Typed arguments read from the SavedStateHandle through the generated destination; only
     * taskId is used from them.
     */
    private val navArgs = AssetManagementScreenDestination.argsFrom(savedStateHandle)
    /**
     * Read as a snapshot when Content is built, not combined, so a change here alone does not make
     * uiState emit again.
     */
    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState
    /**
     * The task id from the nav args. It is passed to the save and draft calls.
     */
    val taskId = navArgs.taskId

    // UI data / state
    private val uiData = MutableStateFlow<UiData?>(null)
    /**
     * Starts true, so uiState shows Loading from the first frame until fetchTask finishes.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Switches SelectionIntro to Selection. It is only ever set to true, so once selection has
     * started the intro is not shown again.
     */
    private val isSelectionStarted = MutableStateFlow(false)
    private val isCompletionConfirmationVisible = MutableStateFlow(false)

    /**
     * The order of checks sets priority: Loading wins over everything, then Error (a handler error
     * or no data), then Content. For example, a failed fetch leaves uiData null and gives Error
     * even when the handler state is fine.
     */
    val uiState =
        stateInWhileSubscribed(
            combine(
                isLoading,
                uiData,
                taskDetailState,
                isSelectionStarted,
                isCompletionConfirmationVisible,
            ) { isLoading, uiData, taskDetailState, isSelectionStarted, isCompletionConfirmationVisible ->
                when {
                    isLoading -> UiState.Loading
                    // uiData is null before the first load and after any failed fetch, because
                    // fetchTask stores getOrNull of the result.
                    taskDetailState.isError() || uiData == null -> UiState.Error
                    else ->
                        UiState.Content(
                            uiData = uiData,
                            detail =
                                if (uiData.inventoryCategories.isEmpty()) {
                                    // An empty category list always gives NoSelectionRequired,
                                    // even after a start or view button click has set
                                    // isSelectionStarted.
                                    ContentDetail.NoSelectionRequired
                                } else if (isSelectionStarted) {
                                    ContentDetail.Selection
                                } else {
                                    ContentDetail.SelectionIntro
                                },
                            isCompletionConfirmationVisible = isCompletionConfirmationVisible,
                            isViewOnly = onboardingTask.value?.isViewOnly ?: false,
                        )
                }
            },
            UiState.Loading,
        )

    // UI events
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        // The handler is initialised before fetchTask in the same coroutine, so it is already
        // watching the status flow when the first task data arrives.
        launch {
            // Emits null until uiData loads, and again whenever a retry fails.
            val taskStatusFlow = uiData.map { it?.taskStatus }
            taskDetailHandler.init(
                TaskType.AssetManagement,
                taskId,
                taskStatusFlow,
                this,
                savedStateHandle = savedStateHandle,
            )
            fetchTask()
        }
        // Starts an analytics collector on uiState that lasts as long as viewModelScope does.
        trackPresentationAnalytics()
    }

    /**
     * Emits one presentation event per change of ContentDetail. Loading and Error are filtered out
     * before the distinct check, so a retry that reloads into the same detail fires nothing new.
     * SelectionIntro then Selection fires two events, and picking items fires none.
     */
    private fun trackPresentationAnalytics() {
        uiState
            .filterIsInstance<UiState.Content>()
            .distinctUntilChangedBy { it.detail }
            .onEach {
                when (it.detail) {
                    is ContentDetail.SelectionIntro -> {
                        if (it.isTaskCompleted) {
                            trackAnalyticsActionUseCase(
                                Onboarding.AssetManagementSelectHardwareLanding.CompletedScreenPresentation.toAnalyticsEvent(),
                            )
                        } else {
                            trackAnalyticsActionUseCase(
                                Onboarding.AssetManagementSelectHardwareLanding
                                    .ScreenPresentation(hasInstructionalText = it.uiData.instructions != null)
                                    .toAnalyticsEvent(),
                            )
                        }
                    }

                    is ContentDetail.Selection -> {
                        if (it.isTaskCompleted) {
                            trackAnalyticsActionUseCase(
                                Onboarding.AssetManagementSelectHardwareCategories.CompletedScreenPresentation.toAnalyticsEvent(),
                            )
                        } else {
                            val categories = it.uiData.inventoryCategories.map { category -> category.name }
                            trackAnalyticsActionUseCase(
                                Onboarding.AssetManagementSelectHardwareCategories
                                    .ScreenPresentation(categories, it.isEquipmentRequiredCalloutVisible)
                                    .toAnalyticsEvent(),
                            )
                        }
                        // Fires in addition to the presentation event above, whether the task is
                        // completed or not, whenever any category is marked equipment-required.
                        if (it.isEquipmentRequiredCalloutVisible) {
                            trackAnalyticsActionUseCase(
                                Onboarding.AssetManagementSelectHardwareCategories.EmployeeSelectionDisabledScreenPresentation.toAnalyticsEvent(),
                            )
                        }
                    }

                    is ContentDetail.NoSelectionRequired -> {
                        trackAnalyticsActionUseCase(
                            Onboarding.AssetManagementSelectHardwareLandingNoActionRequired
                                .ScreenPresentation.toAnalyticsEvent(),
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Sets loading back to true first so a retry shows Loading again. Any failure becomes null
     * data and therefore the Error state.
     */
    private suspend fun fetchTask() {
        isLoading.value = true
        uiData.value = getAssetManagementTaskUseCase(taskId).getOrNull()?.toUiData()
        isLoading.value = false
    }

    // Shared screen click handlers
    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategories.CloseTapped.toAnalyticsEvent(),
        )
        // The send happens inside a launched coroutine. The handler itself returns without waiting
        // for the event.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onRetryButtonClick() {
        // Only refetches the task. The handler is not initialised again.
        launch { fetchTask() }
    }

    // No Selection Required click handler
    override fun onNoSelectionRequiredContinueButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareLandingNoActionRequired.ContinueButtonTapped.toAnalyticsEvent(),
        )
        // Marks the task Completed directly, with no validation and no draft save. Saving is shown
        // first. A failure switches the handler to Error and stays on screen. Success locks the
        // content as NonEditable before navigating up.
        launch {
            taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)
            val result = updateTaskStatusUseCase(taskId, TaskStatus.Completed)
            if (result.isFailure) {
                taskDetailHandler.updateLoadedState(LoadedState.Error)
            } else {
                taskDetailHandler.updateLoadedState(LoadedState.NonEditable)
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    // Selection click handlers
    override fun onStartSelectionButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareLanding.StartSelectionButtonTapped.toAnalyticsEvent(),
        )
        // Does the same as onViewSelectionsButtonClick; only the analytics event differs.
        isSelectionStarted.value = true
    }

    override fun onViewSelectionsButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareLanding.ViewSelectionsButtonTapped.toAnalyticsEvent(),
        )
        isSelectionStarted.value = true
    }

    override fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategories.CompleteTaskButtonTapped.toAnalyticsEvent(),
        )
        // Validation runs first so that errors are written into uiData, and the check below reads
        // the updated value.
        validateSelections()
        // The check passes when the data is valid and also when uiData is null.
        if (uiData.value?.isValid != false) {
            isCompletionConfirmationVisible.update { true }
        }
    }

    // Completion Confirmation click handlers
    override fun onCompletionConfirmationConfirmButtonClick() {
        // If the data or the shipping address is missing, returns before tracking anything and
        // leaves the confirmation dialog open.
        val domainInventoryCategories = uiData.value?.inventoryCategories?.map { it.toDomain() } ?: return
        val shippingAddress = uiData.value?.shippingAddress?.address ?: return
        // Only categories in the Selected state add a name. Opted-out, default and error
        // categories are left out, so three categories with one pick give a list of one.
        val selectedProducts =
            domainInventoryCategories.mapNotNull {
                (it.selectionState as? InventorySelectionState.Selected)?.selectedItem?.name
            }
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategoriesFinalConfirmationModal
                .CompleteTaskButtonTapped(selectedModels = selectedProducts)
                .toAnalyticsEvent(),
        )
        launch {
            // The dialog is hidden before the save starts. On success the screen only navigates
            // up; the loaded state is not changed here.
            isCompletionConfirmationVisible.update { false }
            taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)
            saveAssetManagementUseCase(
                taskId,
                domainInventoryCategories,
                shippingAddress,
            ).fold(
                onSuccess = {
                    _uiEvent.send(UiEvent.NavigateUp)
                },
                onFailure = {
                    taskDetailHandler.updateLoadedState(LoadedState.Error)
                },
            )
        }
    }

    override fun onCompletionConfirmationCancelButtonClick() {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategoriesFinalConfirmationModal
                .CancelButtonTapped.toAnalyticsEvent(),
        )
        isCompletionConfirmationVisible.update { false }
    }

    /**
     * Marks each required category that has no selection as Error, and marks the address as Error
     * when none is selected. Everything else is kept as it is. For example, with one required and
     * one optional category both unpicked, only the required one becomes Error. The models' own
     * isValid then sets UiData.isValid.
     */
    private fun validateSelections() {
        uiData.update {
            it?.copy(
                inventoryCategories =
                    it.inventoryCategories.map { category ->
                        if (!category.isSelected && !category.isOptional) {
                            category.copy(selectionState = InventorySelectionState.Error)
                        } else {
                            category
                        }
                    },
                shippingAddress =
                    if (!it.shippingAddress.isSelected) {
                        it.shippingAddress.copy(selectionState = ShippingAddressUiModel.SelectionState.Error)
                    } else {
                        it.shippingAddress
                    },
            )
        }
    }

    // Inventory category click handler
    override fun onInventoryCategoryClick(category: InventoryCategoryUiModel) {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategories
                .SelectCategoryOptionTapped(selectedCategory = category.name)
                .toAnalyticsEvent(),
        )
        launch {
            // The chosen item comes back through onInventorySelectionResult, not through a return
            // value.
            _uiEvent.send(UiEvent.NavigateToInventorySelection(InventorySelectionScreenNavArgs(category)))
        }
    }

    /**
     * Turns the category state into the value stored in the draft. Selected stores the model id,
     * OptedOut stores the literal "opted-out", and Default or Error returns without saving. The
     * draft is keyed by the category id as both fieldId and categoryId.
     */
    private fun saveInventorySelectionDraft(category: InventoryCategoryUiModel) {
        val modelId =
            when (val state = category.selectionState) {
                is InventorySelectionState.Selected -> state.selectedItem.modelId
                is InventorySelectionState.OptedOut -> "opted-out"
                is InventorySelectionState.Default, is InventorySelectionState.Error -> null
            } ?: return
        launch {
            saveDraftFieldValueUseCase(
                TaskField(
                    taskId = taskId,
                    taskType = TaskType.AssetManagement,
                    fieldId = category.id,
                    propertyCode = null,
                    taskFieldContent =
                        TaskFieldContent.InventorySelection(
                            categoryId = category.id,
                            modelId = modelId,
                        ),
                ),
            )
        }
    }

    // Inventory category result handler
    fun onInventorySelectionResult(category: InventoryCategoryUiModel) {
        // Copies only the new selection state onto the category with the same id and saves a draft
        // for it. When no id matches, nothing changes and no draft is saved.
        uiData.update {
            it?.copy(
                inventoryCategories =
                    it.inventoryCategories.map { c ->
                        if (c.id == category.id) {
                            saveInventorySelectionDraft(category)
                            c.copy(selectionState = category.selectionState)
                        } else {
                            c
                        }
                    },
            )
        }
    }

    // Shipping address click handlers
    override fun onShippingAddressClick(shippingAddress: ShippingAddressUiModel) {
        trackAnalyticsActionUseCase(
            Onboarding.AssetManagementSelectHardwareCategories.ConfirmShippingButtonTapped.toAnalyticsEvent(),
        )
        launch {
            // Editability is read from the handler state at the moment of the click and passed to
            // the shipping screen.
            _uiEvent.send(
                UiEvent.NavigateToShipping(
                    navArgs =
                        ShippingScreenNavArgs(
                            taskId = taskId,
                            isEditable = taskDetailState.value.isContentEditable(),
                            address = shippingAddress.address,
                        ),
                ),
            )
        }
    }

    /**
     * Rebuilds the address field by field into a new Address and stores it under the fixed field
     * id "shippingAddress".
     */
    private fun saveShippingAddressSelectionDraft(shippingAddress: Address) {
        launch {
            saveDraftFieldValueUseCase(
                TaskField(
                    taskId = taskId,
                    taskType = TaskType.AssetManagement,
                    fieldId = "shippingAddress",
                    propertyCode = null,
                    taskFieldContent =
                        TaskFieldContent.ShippingAddress(
                            address =
                                Address(
                                    id = shippingAddress.id,
                                    fullName = shippingAddress.fullName,
                                    email = shippingAddress.email,
                                    address1 = shippingAddress.address1,
                                    address2 = shippingAddress.address2,
                                    city = shippingAddress.city,
                                    postalCode = shippingAddress.postalCode,
                                    state = shippingAddress.state,
                                ),
                        ),
                ),
            )
        }
    }

    // Shipping address result handler
    override fun onReceiveShippingAddressSuccess(shippingAddress: Address) {
        uiData.update {
            // Returns from the whole handler, not just the lambda, because update is inline. With
            // no data loaded, the address is dropped and no draft is saved.
            if (it == null) return
            // The employee's name replaces whatever fullName the shipping screen returned, both in
            // the draft and in the state.
            val newShippingAddress =
                shippingAddress.copy(fullName = uiData.value?.employeeName).also { address ->
                    saveShippingAddressSelectionDraft(address)
                }
            it.copy(
                shippingAddress =
                    it.shippingAddress.copy(
                        address = newShippingAddress,
                        selectionState = ShippingAddressUiModel.SelectionState.Selected(isEnabled = true),
                    ),
            )
        }
    }

    // Mappings
    private fun AssetManagementTask.toUiData() =
        UiData(
            taskStatus = status,
            instructions = instructions,
            employeeName = employeeName,
            employeePosition = employeePosition,
            inventoryCategories = inventoryCategories.map { it.toUiModel() },
            shippingAddress =
                shippingAddress.toUiModel(
                    selectionState =
                        if (status.isNotCompleted) {
                            // An open task counts as having a selected address only when it has an
                            // id. A completed task always gets Selected(isEnabled = false).
                            if (shippingAddress?.id != null) {
                                ShippingAddressUiModel.SelectionState.Selected(isEnabled = true)
                            } else {
                                ShippingAddressUiModel.SelectionState.Default
                            }
                        } else {
                            ShippingAddressUiModel.SelectionState.Selected(isEnabled = false)
                        },
                ),
        )

    /**
     * Message shown at the top of Content; which text and type it gets is chosen in
     * UiState.Content.banner.
     */
    data class Banner(
        val text: UiText,
        val type: BannerType,
    ) {
        enum class BannerType { Success, Error }
    }

    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Content(
            val uiData: UiData,
            val detail: ContentDetail,
            val isCompletionConfirmationVisible: Boolean,
            val isViewOnly: Boolean,
        ) : UiState {
            /**
             * Only the Completed status counts; every other status leaves the screen editable in
             * banner and analytics logic.
             */
            val isTaskCompleted = uiData.taskStatus == TaskStatus.Completed

            /**
             * A completed task always gets a Success banner. It uses the no-further-action text
             * only when no selection was required and the task is view-only, and the locked text
             * otherwise. An open task gets the Error banner only on the Selection detail with
             * invalid data, so invalid data on SelectionIntro shows no banner.
             */
            val banner =
                if (isTaskCompleted) {
                    Banner(
                        if (detail is ContentDetail.NoSelectionRequired && isViewOnly) {
                            UiText.StringResource(R.string.onboarding_banner_completed_no_further_action)
                        } else {
                            UiText.StringResource(R.string.onboarding_banner_completed_and_locked)
                        },
                        Banner.BannerType.Success,
                    )
                } else if (!uiData.isValid && detail is ContentDetail.Selection) {
                    Banner(
                        UiText.StringResource(R.string.onboarding_asset_management_please_fix_all_errors),
                        Banner.BannerType.Error,
                    )
                } else {
                    null
                }

            /**
             * True when at least one category is equipment-required. It drives an analytics flag
             * and an extra event in trackPresentationAnalytics.
             */
            val isEquipmentRequiredCalloutVisible =
                uiData.inventoryCategories.any {
                    it.isEquipmentRequired
                }
        }
    }

    /**
     * Snapshot of the loaded task plus the user's current picks. It is replaced through copy on
     * each change, so the derived values below are worked out again every time.
     */
    data class UiData(
        val taskStatus: TaskStatus,
        val instructions: String?,
        val employeeName: String?,
        val employeePosition: String?,
        val inventoryCategories: List<InventoryCategoryUiModel>,
        val shippingAddress: ShippingAddressUiModel,
    ) {
        /**
         * Counts categories whose model reports isSelected; for example, 2 of 3 categories picked
         * gives 2 and 3.
         */
        val selectedCategoriesCount = inventoryCategories.count { it.isSelected }
        val totalCategoriesCount = inventoryCategories.size

        /**
         * Needs a valid address and every category valid. With no categories, all is true, so only
         * the address decides.
         */
        val isValid =
            shippingAddress.isValid &&
                inventoryCategories.all {
                    it.isValid
                }
    }

    /**
     * Chosen in uiState from the category count and isSelectionStarted, and used as the key for
     * analytics deduplication.
     */
    sealed interface ContentDetail {
        data object NoSelectionRequired : ContentDetail

        data object SelectionIntro : ContentDetail

        data object Selection : ContentDetail
    }

    /**
     * One-shot navigation requests sent through _uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data class NavigateToShipping(
            val navArgs: ShippingScreenNavArgs,
        ) : UiEvent

        data class NavigateToInventorySelection(
            val navArgs: InventorySelectionScreenNavArgs,
        ) : UiEvent
    }
}
