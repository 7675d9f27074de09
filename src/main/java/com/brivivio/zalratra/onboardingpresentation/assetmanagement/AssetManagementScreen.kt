/*
 * Renders the onboarding asset-management task screen, from an entry composable that wires a
 * scoped view model into a stateless content tree. AssetManagementScreen collects the view model's
 * state flows with lifecycle awareness. It forwards shipping addresses and inventory categories
 * returned by other destinations to the view model, and turns one-off UI events into navigation.
 * Content branches first on loading, error or content state, then on the content detail (intro,
 * selection or no selection required), and each detail has a matching body and bottom-bar button.
 * Every user action goes back through AssetManagementScreenContract, which the view model itself
 * is passed as.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.components.InventoryCategoryItem
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.components.ShippingItem
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.ShippingAddressUiModel
import com.brivivio.zalratra.onboardingpresentation.components.SuccessBanner
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.destinations.InventorySelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ShippingScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Entry destination for the screen. The two ResultRecipient parameters receive values returned
 * from ShippingScreenDestination and InventorySelectionScreenDestination. The navigator is used
 * only to carry out UI events emitted by the view model.
 */
@Destination
@Composable
fun AssetManagementScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<ShippingScreenDestination, Address>,
    inventorySelectionResultRecipient: ResultRecipient<InventorySelectionScreenDestination, InventoryCategoryUiModel>,
) {
    // The same view model instance supplies all three state flows and is later passed to Content
    // as screenContract, so every click callback below ends in this one object.
    val model = scopedKoinViewModel<AssetManagementViewModel>()
    // Each value is collected with collectAsStateWithLifecycle, so collection follows the
    // lifecycle of the current owner. onboardingTask and taskDetailState are nullable, and Content
    // accepts null for both.
    val state by model.uiState.collectAsStateWithLifecycle()
    val onboardingTask by model.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by model.taskDetailState.collectAsStateWithLifecycle()

    // A returned address or inventory category is handed straight to the view model; nothing is
    // stored in this composable.
    resultRecipient.onNavResultValue {
        model.onReceiveShippingAddressSuccess(it)
    }
    inventorySelectionResultRecipient.onNavResultValue {
        model.onInventorySelectionResult(it)
    }

    // Collect UI events only while the screen is at least started
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on uiEvent, so the effect restarts only if the view model exposes a different event
    // stream instance. repeatOnLifecycle cancels the collect when the screen drops below started
    // and starts it again on the next start, so navigation is never attempted while stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is wrapped together with the navigator in an EventNavigation, and the
            // resulting object is invoked at once.
            uiEvent.collect { event -> EventNavigation(event, navigator)() }
        }
    }

    Content(
        state = state,
        onboardingTask = onboardingTask,
        taskDetailState = taskDetailState,
        screenContract = model,
    )
}

/**
 * Stateless body: all data arrives through parameters and all actions leave through
 * screenContract, so it holds no remembered state of its own.
 */
@Composable
private fun Content(
    state: AssetManagementViewModel.UiState,
    onboardingTask: OnboardingTaskUi?,
    taskDetailState: TaskDetailState?,
    screenContract: AssetManagementScreenContract,
) {
    // The container is hidden while state is Loading, which is why the Loading branch below draws
    // nothing. The banner slot and bottom-bar slot only draw for Content state, so an Error state
    // shows just the error page with its retry action.
    TaskDetailContainer(
        isVisible = state !is AssetManagementViewModel.UiState.Loading,
        onCloseButtonClick = screenContract::onCloseButtonClick,
        {},
        onboardingTask,
        { _ ->
            if (state is AssetManagementViewModel.UiState.Content) {
                // state.banner is nullable; PctyAnimatedNullableVisibility receives it and calls
                // TopBanner with the non-null value.
                PctyAnimatedNullableVisibility(state.banner) { banner -> TopBanner(banner) }
            }
        },
        taskDetailState,
        {
            if (state is AssetManagementViewModel.UiState.Content) {
                // savingInProgress comes from an extension called on the nullable taskDetailState.
                // hasDraftValues is false whenever onboardingTask is null, because of the == true
                // comparison.
                BottomBarButton(
                    content = state,
                    savingInProgress = taskDetailState.isSavingInProgress(),
                    hasDraftValues = onboardingTask?.hasDraftValues == true,
                    onContinueClick = screenContract::onNoSelectionRequiredContinueButtonClick,
                    onViewSelectionsClick = screenContract::onViewSelectionsButtonClick,
                    onStartOrContinueClick = screenContract::onStartSelectionButtonClick,
                    onCompleteTaskClick = screenContract::onCompleteButtonClick,
                )
            }
        },
    ) { _ ->
        when (state) {
            is AssetManagementViewModel.UiState.Loading -> {}
            is AssetManagementViewModel.UiState.Error -> PctyErrorPage(screenContract::onRetryButtonClick)
            is AssetManagementViewModel.UiState.Content -> {
                // The detail picks the body. SelectionIntro shows employee details, Selection
                // shows the selectable list with its completion dialog, and NoSelectionRequired
                // shows a celebration message. BottomBarButton switches on the same detail, so a
                // new detail needs a branch in both places.
                when (state.detail) {
                    is AssetManagementViewModel.ContentDetail.SelectionIntro -> StartSelectionContent(
                        data = state.uiData,
                    )

                    is AssetManagementViewModel.ContentDetail.Selection -> SelectionContent(
                        data = state.uiData,
                        completionConfirmationVisible = state.isCompletionConfirmationVisible,
                        equipmentRequiredCalloutVisible = state.isEquipmentRequiredCalloutVisible,
                        onInventoryCategorySelected = screenContract::onInventoryCategoryClick,
                        onShippingAddressSelected = screenContract::onShippingAddressClick,
                        onCompleteTaskClick = screenContract::onCompletionConfirmationConfirmButtonClick,
                        onCancelCompletionClick = screenContract::onCompletionConfirmationCancelButtonClick,
                    )

                    is AssetManagementViewModel.ContentDetail.NoSelectionRequired -> NoSelectionRequiredContent(
                        isTaskCompleted = state.isTaskCompleted,
                    )
                }
            }
        }
    }
}

/**
 * Chooses at most one button from the detail, the completion flag, the task status and the draft
 * flag. Examples: NoSelectionRequired and completed gives an empty bar. SelectionIntro with status
 * NotStarted and no drafts gives Start selection, while the same with hasDraftValues true gives
 * Continue. Selection and completed gives an empty bar.
 */
@Composable
private fun BottomBarButton(
    content: AssetManagementViewModel.UiState.Content,
    savingInProgress: Boolean,
    hasDraftValues: Boolean,
    onContinueClick: () -> Unit,
    onViewSelectionsClick: () -> Unit,
    onStartOrContinueClick: () -> Unit,
    onCompleteTaskClick: () -> Unit,
) {
    // The bar itself is drawn for every Content state, even when no branch adds a button, such as
    // a completed NoSelectionRequired or Selection task.
    PctyBottomBar {
        when (content.detail) {
            is AssetManagementViewModel.ContentDetail.NoSelectionRequired -> if (!content.isTaskCompleted) {
                // Only this button and the complete-task button show the saving spinner; the intro
                // buttons get no isLoading argument.
                OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_asset_management_continue),
                    onClick = onContinueClick,
                    modifier = Modifier.testTag(
                        OnboardingAssetManagementTestIds.noSelectionRequiredContinueButton,
                    ),
                    isLoading = savingInProgress,
                )
            }
            // Show a different button based on the task status
            is AssetManagementViewModel.ContentDetail.SelectionIntro -> when {
                // If the task is completed, show the "View Selections" button.
                content.isTaskCompleted -> SecondaryButtonContent(
                    buttonText = stringResource(R.string.onboarding_asset_management_view_selections),
                    onClick = onViewSelectionsClick,
                    modifier = Modifier.testTag(
                        OnboardingAssetManagementTestIds.viewSelectionsButton,
                    ),
                )
                // "Start selection" unless the task is in progress or has draft values, otherwise "Continue".
                content.uiData.taskStatus != TaskStatus.InProgress && !hasDraftValues -> OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_asset_management_start_selection),
                    onClick = onStartOrContinueClick,
                    modifier = Modifier.testTag(
                        OnboardingAssetManagementTestIds.startSelectionButton,
                    ),
                )
                else -> OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_asset_management_continue),
                    onClick = onStartOrContinueClick,
                    modifier = Modifier.testTag(
                        OnboardingAssetManagementTestIds.continueButton,
                    ),
                )
            }
            // Show complete task button on the selection content (i.e. only if the task has not been completed)
            is AssetManagementViewModel.ContentDetail.Selection -> if (!content.isTaskCompleted) {
                // Tapping this does not complete the task directly; it calls onCompleteButtonClick
                // on the contract. The confirmation dialog then shows only when the view model
                // sets isCompletionConfirmationVisible.
                OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_task_detail_bottom_bar_complete_task_button),
                    onClick = onCompleteTaskClick,
                    modifier = Modifier.testTag(OnboardingAssetManagementTestIds.completeTaskButton),
                    isLoading = savingInProgress,
                )
            }
        }
    }
}

/**
 * Shows the employee's name and position as label-then-value lines, followed by the free-text
 * instructions.
 */
@Composable
private fun StartSelectionContent(
    data: AssetManagementViewModel.UiData,
) {
    // The label uses the regular span style and the value the bold one, joined by a single space,
    // for example "Name: Alex Sample" with only the name in bold.
    val employeeNameText = buildAnnotatedString {
        withStyle(style = legacyBody1Regular.toSpanStyle()) {
            append(stringResource(R.string.onboarding_asset_management_employee_name))
        }
        append(" ")
        withStyle(style = legacyBody1Bold.toSpanStyle()) {
            append(data.employeeName)
        }
    }

    val employeePositionText = buildAnnotatedString {
        withStyle(style = legacyBody1Regular.toSpanStyle()) {
            append(stringResource(R.string.onboarding_asset_management_employee_position))
        }
        append(" ")
        withStyle(style = legacyBody1Bold.toSpanStyle()) {
            append(data.employeePosition)
        }
    }

    // The Box fills the available space and pins the column to the top-start corner, so short
    // content does not center vertically.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding is applied after verticalScroll, so it sits inside the scrolling region and
        // scrolls along with the text instead of staying fixed.
        Column(
            modifier = Modifier
                .testTag(OnboardingAssetManagementTestIds.scrollableContainer)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_3xl,
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            // Each row appears only when its field is non-null. The name gets a smaller bottom gap
            // (space_md) than the position (space_xl), which separates the pair from the
            // instructions.
            data.employeeName?.let {
                Text(
                    text = employeeNameText,
                    modifier = Modifier.padding(bottom = spacing.space_md),
                    color = legacyTextDark,
                )
            }

            data.employeePosition?.let {
                Text(
                    text = employeePositionText,
                    modifier = Modifier.padding(bottom = spacing.space_xl),
                    color = legacyTextDark,
                )
            }

            // Instructions have no label and use the plain body style.
            data.instructions?.let {
                Text(
                    text = it,
                    style = legacyBody1Regular,
                    color = legacyTextDark,
                )
            }
        }
    }
}

/**
 * Scrollable list of inventory categories and the shipping address, plus an optional callout, a
 * progress header and the completion dialog.
 */
@Composable
private fun SelectionContent(
    data: AssetManagementViewModel.UiData,
    completionConfirmationVisible: Boolean,
    equipmentRequiredCalloutVisible: Boolean,
    onInventoryCategorySelected: (InventoryCategoryUiModel) -> Unit,
    onShippingAddressSelected: (ShippingAddressUiModel) -> Unit,
    onCompleteTaskClick: () -> Unit,
    onCancelCompletionClick: () -> Unit,
) {
    // spacedBy adds a space_xl gap between every pair of items, including the empty ones below,
    // and contentPadding adds space_xl around the whole list.
    LazyColumn(
        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.selectionScrollableContainer),
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // When shown, the callout is the first item in the list.
        if (equipmentRequiredCalloutVisible) {
            item { EquipmentRequiredCallout() }
        }
        // This item has zero height but still counts for spacing, so it adds an extra space_xl gap
        // above the header.
        item { }
        item {
            // The selected and total counts fill the header's format arguments in that order, for
            // example 2 and 5.
            Text(
                text = stringResource(
                    id = R.string.onboarding_asset_management_selected_equipment_header,
                    data.selectedCategoriesCount,
                    data.totalCategoriesCount,
                ),
                style = legacyBody1Bold,
                color = legacyTextDark,
            )
        }
        // Rows are keyed by category id, so ids must be unique within the list; LazyColumn throws
        // on duplicate keys. Each click passes back the exact category shown in that row.
        items(
            items = data.inventoryCategories,
            key = { category -> category.id },
        ) { category ->
            InventoryCategoryItem(
                item = category,
                onClick = { onInventoryCategorySelected(category) },
            )
        }
        // A second empty item doubles the gap between the last category row and the shipping row.
        item {}
        item {
            // The shipping row is always present, and its click passes back the same model it
            // displays.
            ShippingItem(
                item = data.shippingAddress,
                onClick = { onShippingAddressSelected(data.shippingAddress) },
            )
        }
    }
    // The dialog is drawn outside the LazyColumn, and its visibility depends only on this flag. It
    // stays up until the view model clears isCompletionConfirmationVisible after a confirm or
    // cancel callback.
    if (completionConfirmationVisible) {
        CompletionConfirmationDialog(
            onCompleteTaskButtonClick = onCompleteTaskClick,
            onCancelButtonClick = onCancelCompletionClick,
        )
    }
}

/**
 * Message shown when the task needs no equipment choices; its wording depends on whether the task
 * is already completed.
 */
@Composable
private fun NoSelectionRequiredContent(
    isTaskCompleted: Boolean,
) {
    Column(
        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.noSelectionRequiredContent),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative; a null contentDescription keeps accessibility services from
        // announcing it.
        Image(
            painter = painterResource(id = R.drawable.img_celebration),
            contentDescription = null,
            modifier = Modifier.padding(
                start = spacing.space_5xl,
                end = spacing.space_5xl,
                top = spacing.space_4xl,
                bottom = spacing.space_3xl,
            ),
        )
        // A completed task gets a plain statement. Otherwise the text prompts the user to
        // continue, which matches the Continue button the bottom bar shows in that case.
        val text = if (isTaskCompleted) {
            stringResource(id = R.string.onboarding_asset_management_no_selection_required)
        } else {
            stringResource(R.string.onboarding_asset_management_no_selection_required_continue)
        }
        Text(
            text = text,
            style = legacyBody1Regular,
            color = legacyTextLight,
            modifier = Modifier.padding(horizontal = spacing.space_6xl),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Info-style callout with fixed text, placed at the top of the selection list when the view model
 * flags it.
 */
@Composable
private fun EquipmentRequiredCallout() {
    PctyCallout(
        type = CalloutType.Info,
        text = stringResource(R.string.asset_management_some_equipment_required),
    )
}

/**
 * Asks the user to confirm task completion. Both buttons fill the dialog width, and the cancel
 * label comes from the core presentation module's resources, not this module's.
 */
@Composable
fun CompletionConfirmationDialog(
    onCompleteTaskButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(R.string.onboarding_asset_management_completion_confirmation_title),
        text = stringResource(R.string.onboarding_asset_management_completion_confirmation_message),
        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.completeTaskDialog),
        buttons = {
            PctyButton(
                text = stringResource(R.string.onboarding_asset_management_completion_confirmation_complete_task),
                type = PctyButtonType.Common.Primary,
                modifier = Modifier.testTag(OnboardingAssetManagementTestIds.completeTaskDialogButton),
                width = PctyButtonWidth.Fill,
                onClick = onCompleteTaskButtonClick,
            )
            PctyButton(
                text = stringResource(com.brivivio.zalratra.corepresentation.R.string.cancel),
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                onClick = onCancelButtonClick,
            )
        },
    )
}

/**
 * Maps the view model's banner type onto a component. Success uses SuccessBanner with a test tag,
 * and Error uses PctyTopBanner with a rectangular shape. The text is resolved through asString at
 * composition time.
 */
@Composable
private fun TopBanner(banner: AssetManagementViewModel.Banner) {
    when (banner.type) {
        AssetManagementViewModel.Banner.BannerType.Success -> SuccessBanner(
            text = banner.text.asString(),
            modifier = Modifier.testTag(OnboardingAssetManagementTestIds.successBanner),
        )

        AssetManagementViewModel.Banner.BannerType.Error -> PctyTopBanner(
            message = banner.text.asString(),
            type = BannerType.Error,
            shape = RectangleShape,
        )
    }
}

/**
 * Light and dark previews of the intro body with every optional field filled.
 */
@SuppressLint("ComposePreviewPublic")
@PreviewLightDark
@Composable
private fun StartSelectionContentPreview() {
    LegacyBrivivioTheme {
        // Null name, position or instructions would hide those rows.
        StartSelectionContent(
            data = AssetManagementViewModel.UiData(
                taskStatus = TaskStatus.NotStarted,
                employeeName = "Alex Sample",
                employeePosition = "Software Engineer",
                instructions = "Select the equipment you need for your first day.",
                inventoryCategories = emptyList(),
                shippingAddress = ShippingAddressUiModel(null, ShippingAddressUiModel.SelectionState.Default),
            ),
        )
    }
}

@SuppressLint("ComposePreviewPublic")
@PreviewLightDark
@Composable
private fun SelectionContentPreview() {
    LegacyBrivivioTheme {
        // Shows the callout, header and shipping row but no category rows, because
        // inventoryCategories is empty.
        SelectionContent(
            data = AssetManagementViewModel.UiData(
                taskStatus = TaskStatus.NotStarted,
                instructions = null,
                employeeName = null,
                employeePosition = null,
                inventoryCategories = emptyList(),
                shippingAddress = ShippingAddressUiModel(null, ShippingAddressUiModel.SelectionState.Default),
            ),
            completionConfirmationVisible = false,
            equipmentRequiredCalloutVisible = true,
            onInventoryCategorySelected = {},
            onShippingAddressSelected = {},
            onCompleteTaskClick = {},
            onCancelCompletionClick = {},
        )
    }
}

@SuppressLint("ComposePreviewPublic")
@PreviewLightDark
@Composable
private fun NoSelectionRequiredContentTaskIncompletePreview() {
    LegacyBrivivioTheme {
        // The incomplete-task variant shows the continue-prompt text.
        NoSelectionRequiredContent(isTaskCompleted = false)
    }
}

@SuppressLint("ComposePreviewPublic")
@PreviewLightDark
@Composable
private fun NoSelectionRequiredContentTaskCompletedPreview() {
    LegacyBrivivioTheme {
        // The completed-task variant shows the plain no-selection-required text.
        NoSelectionRequiredContent(isTaskCompleted = true)
    }
}
