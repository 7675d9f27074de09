/*
 * Shows one time card correction's before and after values, the requester's note and, depending on
 * the viewer, either a cancel button or a supervisor comment field with approve and deny buttons.
 * The first overload resolves the view model, collects its state and one-shot events, and maps
 * those events to focus clearing or navigation. It then passes the state and the view model, as a
 * CorrectionDetailsContract, to the stateless overload. Every user action in that overload goes to
 * a contract method. The view model answers through UiState flags, which drive dialogs, loading
 * spinners, the error banner and scrolling, or through further events.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEnd
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.animateScrollToLastItem
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockedDialog
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.correctionNoteLabel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem
import com.ramcosta.composedestinations.result.ResultBackNavigator

import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CorrectionDetailsScreen(
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<ConfirmationData>,
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val koinScope = if (CorrectionDetailsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The scope chosen above decides which Koin scope supplies the instance, so a session-scoped
    // view model is tied to the user session rather than living globally.
    val viewModel = koinViewModel<CorrectionDetailsViewModel>(scope = koinScope)
    // Collection pauses while the lifecycle is below STARTED, and `by` delegation makes every read
    // of state in this function subscribe to recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector is restarted only if the view model hands out a
    // different flow instance, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // Events are collected only while the screen is at least STARTED, so navigation and focus
        // changes are not attempted while it is in the background. The collector restarts when the
        // screen returns to the foreground.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is CorrectionDetailsViewModel.UiEvent.ClearFocus -> focusManager.clearFocus()
                    is CorrectionDetailsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is CorrectionDetailsViewModel.UiEvent.NavigateBackWithResult ->
                        resultBackNavigator.navigateBack(event.confirmationData)
                }
            }
        }
    }

    // Delegates to the stateless overload. That overload only reads UiState and calls contract
    // methods, so it can be driven by any CorrectionDetailsContract implementation.
    CorrectionDetailsScreen(
        uiState = state,
        contract = viewModel,
        onNavigateRequest = remember(navigator) { { navigator.navigate(it) } },
    )
}

/**
 * Stateless layout: the top bar has the title, employee name, back button and AI assistant entry,
 * the bottom bar depends on the viewer role, and the body holds the error banner, the list and at
 * most one dialog.
 */
@Composable
internal fun CorrectionDetailsScreen(
    uiState: UiState,
    contract: CorrectionDetailsContract,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    PctyTopBarTextWithSubtitleLabel(
                        title = stringResource(R.string.tcm_correction_details_title),
                        subtitle = uiState.employeeName,
                        titleColor = MaterialTheme.colors.surface,
                        subtitleColor = legacyGraphite400,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = { contract.onBack() },
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.TcmEmployeeCorrection,
                        onNavigateRequest,
                        null,
                        null,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // isEmployeeView splits the screen into two roles. Employees can only cancel their
                // own request, while supervisors approve or deny it and see the comment field in
                // the list.
                if (uiState.isEmployeeView) {
                    EmployeeBottomBarButton(uiState, contract)
                } else {
                    SupervisorBottomBarButtons(uiState, contract)
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column {
            // Only the General variant of the error banner state shows here. Any other variant
            // makes the target null, and the banner animates out.
            PctyAnimatedNullableVisibility(
                target = (uiState.errorBannerState as? ErrorBannerState.General)?.text,
            ) {
                PctyBanner(
                    leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle),
                    message = it.asString(),
                    backgroundColor = MaterialTheme.colors.error,
                    contentColor = MaterialTheme.colors.onError,
                )
            }
            // The list sits below the banner in the same Column, so showing the banner pushes the
            // list down instead of overlapping it.
            ScreenContent(uiState, contract)
            // At most one dialog is shown. If both flags are true, only the payroll locked dialog
            // appears because it is checked first.
            when {
                uiState.showPayrollLockedDialog -> PayrollLockedDialog(
                    onCancelClick = { contract.onPayrollLockedDialogCancelClick() },
                    onConfirmClick = { contract.onPayrollLockedDialogConfirmClick() },
                )

                // Its buttons send confirm or go back to the contract. The dialog stays up until
                // the view model clears showCancelConfirmationDialog.
                uiState.showCancelConfirmationDialog -> CancelConfirmationDialog(contract)
            }
        }
    }
}

@Composable
private fun EmployeeBottomBarButton(
    state: UiState,
    contract: CorrectionDetailsContract,
) {
    // Disabled when canEditCorrection is false. isCanceling swaps the label for a loading
    // indicator while the cancel request runs.
    PctyButton(
        text = stringResource(id = R.string.tcm_correction_details_button_cancel_correction),
        type = PctyButtonType.Common.Default,
        modifier = Modifier.padding(spacing.space_xl),
        isDisabled = !state.canEditCorrection,
        isLoading = state.isCanceling,
        width = PctyButtonWidth.Fill,
        onClick = { contract.onCancelClick() },
    )
}

@Composable
private fun SupervisorBottomBarButtons(
    state: UiState,
    contract: CorrectionDetailsContract,
) {
    // Each button's enabled state comes from a UiState method rather than a plain flag. Approve
    // and deny each show their own loading state, so a maintainer can tell which request is
    // running.
    PctyBottomBarContent.TwoHorizontalButtonsContent(
        primaryButtonText = stringResource(id = R.string.tcm_correction_details_button_approve),
        secondaryButtonText = stringResource(id = R.string.tcm_correction_details_button_deny),
        primaryOnClick = { contract.onApproveClick() },
        secondaryOnClick = { contract.onDenyClick() },
        primaryDisabled = !state.isApproveButtonEnabled(),
        secondaryDisabled = !state.isDenyButtonEnabled(),
        primaryLoading = state.isApproving,
        secondaryLoading = state.isDenying,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    state: UiState,
    contract: CorrectionDetailsContract,
) {
    val listState = rememberLazyListState()
    // Keyed on the flag, so the effect reruns only when it changes. It scrolls on the change from
    // false to true and not again while the error stays shown.
    LaunchedEffect(state.showEmptyCommentError) {
        if (state.showEmptyCommentError) {
            // For supervisors, the last item is the comment field, so this brings the empty
            // comment error into view.
            listState.animateScrollToLastItem()
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // The Before and After header stays pinned at the top while the corrections scroll beneath
        // it. stickyHeader is why the function opts into ExperimentalFoundationApi.
        stickyHeader { ContentHeader() }
        // One row per corrected field, in the order of state.corrections. An empty list leaves
        // only the header and the items below.
        items(state.corrections) {
            CorrectionCell(it)
        }
        // The reason item is left out when the note is empty rather than showing an empty reason
        // block.
        if (state.requestNote.isNotEmpty()) {
            item {
                CorrectionReason(state.requestNote)
                // The divider separates the reason from the comment field. Employees have no
                // comment field, so it would only trail the list.
                if (!state.isEmployeeView) {
                    Divider()
                }
            }
        }
        // Appended last, which is what the scroll to the last item above relies on.
        if (!state.isEmployeeView) {
            item {
                SupervisorComment(
                    state = state,
                    onCommentChanged = { contract.onSupervisorCommentChange(it) },
                    onFocusGained = { contract.onNoteFocus() },
                )
            }
        }
    }
}

/**
 * Two equal-weight labels, aligned start and end, sit above the old and new columns of every
 * CorrectionCell.
 */
@Composable
private fun ContentHeader() {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(legacyGraphite100)
                .padding(spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.tcm_correction_details_label_before),
                color = legacyTextLight,
                style = legacySubtitle1ListItem,
                textAlign = TextAlign.Start,
            )
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.tcm_correction_details_label_after),
                color = legacyTextLight,
                style = legacySubtitle1ListItem,
                textAlign = TextAlign.End,
            )
        }
        Divider()
    }
}

/**
 * Old value on the left, an arrow in a circle in the middle, and the new value on the right. The
 * two columns share the width left over after padding and the fixed circle equally.
 */
@Composable
private fun CorrectionCell(item: CorrectionDetailItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.label.asString(),
                style = legacyBody2Regular,
            )
            Text(
                text = item.oldValue.asString(),
                style = legacyBody1Bold,
                color = if (item.isChanged) legacyOrange1300 else legacyTextDisabled,
            )
        }
        Box(
            modifier = Modifier
                .background(legacyGraphite100, CircleShape)
                .size(spacing.space_3xl),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(id = DesignSystemR.drawable.ic_arrow_full_up),
                contentDescription = null,
                modifier = Modifier.rotate(90f),
                tint = legacyGraphite500,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = item.label.asString(),
                style = legacyBody2Regular,
            )
            Spacer(modifier = Modifier.height(spacing.space_xs))
            Text(
                text = item.newValue.asString(),
                style = legacyBody1Bold,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Shows the requester's note next to a comment icon. It is only called when the note is non-empty.
 */
@Composable
private fun CorrectionReason(reason: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = DesignSystemR.drawable.ic_comment),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(spacing.space_md))
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.tcm_correction_details_reason_title),
                color = legacyTextLight,
                style = legacyBody2Bold,
            )
            Text(
                modifier = Modifier.padding(top = spacing.space_xs),
                text = reason,
                style = legacyBody2Regular,
            )
        }
    }
}

/**
 * Asks the employee to confirm before cancelling. Confirm and go back are both handled by the
 * contract, which also clears the flag that keeps this dialog open.
 */
@Composable
private fun CancelConfirmationDialog(
    contract: CorrectionDetailsContract,
) {
    PctyAlertDialog(
        title = stringResource(id = R.string.tcm_single_day_view_alert_cancel_correction_title),
        text = stringResource(id = R.string.tcm_single_day_view_alert_cancel_correction_description),
        buttons = {
            PctyButton(
                text = stringResource(R.string.tcm_single_day_view_alert_yes_cancel_button),
                type = PctyButtonType.Common.Default,
                width = PctyButtonWidth.Fill,
                onClick = { contract.onCancelConfirm() },
            )
            PctyButton(
                text = stringResource(R.string.tcm_single_day_view_alert_go_back_button),
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                onClick = { contract.onCancelGoBack() },
            )
        },
    )
}

/**
 * The supervisor's comment input. Its label, error text and enabled state all come from UiState,
 * and every keystroke goes back through onCommentChanged.
 */
@Composable
private fun SupervisorComment(
    state: UiState,
    onCommentChanged: (String) -> Unit,
    onFocusGained: () -> Unit,
) {
    // Passed to the input as maxLength, so the field's limit follows the value in the state rather
    // than a constant here.
    val commentMaxLength = state.commentMaxLength
    PctyInputTextAreaWithCursorInitiallyAtTheEnd(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_2xl)
            .heightIn(max = 200.dp),
        label = correctionNoteLabel(
            isRequired = state.isCommentRequired,
            isError = state.showEmptyCommentError,
        ),
        value = state.supervisorComment,
        onValueChange = onCommentChanged,
        placeholder = stringResource(R.string.tcm_correction_details_supervisor_comment_placeholder),
        supportingText = when {
            // The error text is set only while the flag is on. Otherwise it is null and isError
            // stays false too.
            state.showEmptyCommentError -> stringResource(R.string.tcm_single_day_view_confirm_supervisor_note_error)
            else -> null
        },
        isError = state.showEmptyCommentError,
        onFocusChanged = { focusState ->
            if (focusState.isFocused) {
                // Called only on gaining focus, not on losing it, so the contract hears about each
                // time the field becomes focused.
                onFocusGained()
            }
        },
        enabled = !state.isProcessing(),
        maxLength = commentMaxLength,
        keyboardOptions = PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults.keyboardOptions.copy(
            capitalization = KeyboardCapitalization.Sentences,
        ),
    )
}
