/*
 * A Compose screen for the employment eligibility task. The entry composable collects the view
 * model's page state, task and task detail state. It maps respondent picker results back to
 * Respondent entries, watches one-off events under its own snackbar host, and wraps the content in
 * TaskDetailContainer with a bottom bar driven by the task detail state. Content adds
 * pull-to-refresh and chooses between nothing, an error page and the loaded form. LoadedContent
 * lays out the pending banner, instructions, resource links, respondent selector, preparer name,
 * document cards and confirmation dialog, calling the view model through
 * EmploymentEligibilityContentContract. DocumentCard turns a CardState into a status line, a
 * button label, an enabled or disabled button and a test tag.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.Accordion
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.AnalyticActionSource
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState.Loaded.UiData.CardState
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState.Loaded.UiData.Respondent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * The I-9 employment eligibility task: the respondent picks who fills out section 1, then each
 * card opens its part of the form in DocuSign. The respondent picker comes back as a
 * DropdownPickerResult whose index is a Respondent ordinal.
 */
@Composable
fun EmploymentEligibilityScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // Created without parameters; the same instance is also passed on as the content contract and
    // to the event observer.
    val viewModel = scopedKoinViewModel<EmploymentEligibilityViewModel>()
    // uiState drives the page content, while onboardingTask and taskDetailState feed the container
    // and its bottom bar.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onboardingTask by viewModel.onboardingTask.collectAsStateWithLifecycle()
    // taskDetailState may be null, and then no bottom bar is drawn.
    val taskDetailState by viewModel.taskDetailState.collectAsStateWithLifecycle()

    // The picker's options are built from Respondent.entries in the same order, so the index is an
    // entry's position. An out-of-range index such as -1 is ignored.
    resultRecipient.onNavResultValue { result ->
        Respondent.entries.getOrNull(result.selectedIndex)?.let(viewModel::onRespondentSelected)
    }

    // The snackbar host is read inside this provider, so event observation has to start within it.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current
        // The context and lifecycle are captured during composition because the event handler runs
        // in a coroutine, where composition locals can't be read.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The effect is keyed on the uiEvent flow, so it restarts only when the view model exposes
        // a different flow.
        LaunchedEffect(viewModel.uiEvent) {
            viewModel.uiEvent.observeEventsWhileStarted(lifecycle, navigator, snackbarHostState, context, viewModel)
        }

        // The title and options are resolved during composition because stringResource can't be
        // called from the click lambda. Options follow Respondent.entries order, so ordinal N is
        // option N.
        val respondentPickerTitle = stringResource(R.string.onboarding_employment_eligibility_respondent_label)
        val respondentOptions = Respondent.entries.map { stringResource(it.stringResId) }.toTypedArray()
        // The container is hidden while the state is Loading. The bottom bar's buttons are always
        // enabled. With no respondent chosen yet, the picker opens with index -1.
        TaskDetailContainer(
            isVisible = uiState !is UiState.Loading,
            onCloseButtonClick = navigator::navigateUp,
            onWaiveCheckedChange = viewModel::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                taskDetailState?.let {
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = viewModel::onEditButtonClick,
                        onCompleteButtonClick = viewModel::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = viewModel::onConfirmWaiveButtonClick,
                        enabled = true,
                    )
                }
            },
        ) { waiveCheckBox ->
            Content(
                uiState = uiState,
                isEditable = taskDetailState.isContentEditable(),
                onRetryButtonClick = viewModel::onRetryButtonClick,
                onRespondentClick = { selected ->
                    navigator.navigate(
                        DropdownPickerScreenDestination(
                            tag = RESPONDENT_PICKER_TAG,
                            title = respondentPickerTitle,
                            selectedOptionIndex = selected?.ordinal ?: -1,
                            options = respondentOptions,
                        ),
                    )
                },
                contract = viewModel,
                waiveCheckBox = waiveCheckBox,
            )
        }
    }
}

/**
 * Every state, including Error, sits inside one pull-to-refresh box. Loading draws nothing except
 * the refresh indicator.
 */
@Composable
internal fun Content(
    uiState: UiState,
    isEditable: Boolean,
    onRetryButtonClick: () -> Unit,
    onRespondentClick: (Respondent?) -> Unit,
    contract: EmploymentEligibilityContentContract,
    waiveCheckBox: @Composable () -> Unit,
) {
    // The refresh state reads isRefreshing from uiState and calls contract.onRefresh when the user
    // pulls.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, contract::onRefresh)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // Error shows a page whose retry calls onRetryButtonClick; Loaded passes its UiData on.
        when (uiState) {
            is UiState.Loading -> Unit
            is UiState.Error -> PctyErrorPage(onRetryButtonClick)
            is UiState.Loaded -> LoadedContent(
                uiData = uiState.uiData,
                isEditable = isEditable,
                onRespondentClick = onRespondentClick,
                contract = contract,
                waiveCheckBox = waiveCheckBox,
            )
        }
        // The indicator is the Box's last child, so it draws above the content at the top center.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * The content sits in an outer, non-scrolling Column, so the pending banner stays fixed above the
 * scrolling form.
 */
@Composable
private fun LoadedContent(
    uiData: UiState.Loaded.UiData,
    isEditable: Boolean,
    onRespondentClick: (Respondent?) -> Unit,
    contract: EmploymentEligibilityContentContract,
    waiveCheckBox: @Composable () -> Unit,
) {
    Column {
        // The banner appears only when pendingBannerState carries a string resource. Its button
        // calls the same onRefresh as pull-to-refresh.
        uiData.pendingBannerState.stringResId?.let { bannerText ->
            PctyBanner(
                leadingIcon = painterResource(DesignSystemR.drawable.ic_clock_right_bold),
                message = stringResource(bannerText),
                backgroundColor = legacyMessagingPendingMedium,
                contentColor = legacyWhite,
                button = {
                    OutlinedButton(
                        text = stringResource(R.string.onboarding_employment_eligibility_retrieving_i9_refresh_button),
                        onClick = contract::onRefresh,
                    )
                },
            )
        }
        // Padding comes before verticalScroll in the modifier chain, so the padding lies outside
        // the scrolling region.
        Column(
            modifier = Modifier
                .padding(spacing.space_xl)
                .verticalScroll(rememberScrollState())
                .testTag(EmploymentEligibilityTestIds.scrollableContainer),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // The task's own instructions come first when present, followed by the fixed
            // explanation of the form.
            uiData.taskInstructions?.let { InstructionalText(text = it) }
            // Always shown, whatever the task provides.
            InstructionalText(text = stringResource(R.string.onboarding_employment_eligibility_instructions))
            // Expanding the section and tapping a link are each reported to the contract.
            Accordion(
                label = stringResource(R.string.onboarding_employment_eligibility_government_resource_label),
                links = uiData.governmentResourceLinks,
                onExpandedChange = contract::onGovernmentResourcesExpand,
                onLinkClick = contract::onGovernmentResourcesItemClick,
            )
            // The respondent field is display-only and opens the picker on click. Clicking works
            // only when the task content is editable and uiData.isRespondentEditable is true.
            PctyInputText(
                text = uiData.selectedRespondent?.let { stringResource(it.stringResId) }.orEmpty(),
                label = stringResource(R.string.onboarding_employment_eligibility_respondent_label),
                onValueChange = {},
                isEnabled = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(EmploymentEligibilityTestIds.preparerSelect)
                    .clickable(enabled = isEditable && uiData.isRespondentEditable) {
                        onRespondentClick(uiData.selectedRespondent)
                    },
            )
            // The preparer name field and the preparer card both depend on isPreparerCardVisible.
            // The name field follows the same edit rule as the respondent selector.
            if (uiData.isPreparerCardVisible) {
                PctyInputText(
                    text = uiData.preparerName,
                    label = stringResource(R.string.onboarding_employment_eligibility_preparer_name_label),
                    onValueChange = contract::onPreparerNameChange,
                    isEnabled = isEditable && uiData.isRespondentEditable,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The employee card passes AnalyticActionSource.Form with its click. takeIf makes the
            // reset button exist only when the content is editable and the card is InProgress;
            // otherwise it gives null and no reset button is drawn.
            if (uiData.isEmployeeCardVisible) {
                DocumentCard(
                    title = stringResource(R.string.onboarding_employment_eligibility_employee_document_title),
                    cardState = uiData.employeeCardState,
                    enabledTag = EmploymentEligibilityTestIds.employeeFillOutButtonEnabled,
                    disabledTag = EmploymentEligibilityTestIds.employeeFillOutButtonDisabled,
                    onClick = { contract.onEmployeeButtonClick(uiData.employeeCardState, AnalyticActionSource.Form) },
                    onResetClick = contract::onResetDocumentClick.takeIf {
                        isEditable && uiData.employeeCardState is CardState.InProgress
                    },
                )
            }
            // The preparer card never offers a reset.
            if (uiData.isPreparerCardVisible) {
                DocumentCard(
                    title = stringResource(R.string.onboarding_employment_eligibility_preparer_document_title),
                    cardState = uiData.preparerCardState,
                    enabledTag = EmploymentEligibilityTestIds.translatorFillOutButtonEnabled,
                    disabledTag = EmploymentEligibilityTestIds.translatorFillOutButtonDisabled,
                    onClick = { contract.onPreparerButtonClick(uiData.preparerCardState) },
                    onResetClick = null,
                )
            }
            // The waive checkbox comes from TaskDetailContainer and is placed last in the
            // scrolling content.
            waiveCheckBox()
        }
    }

    // The dialog sits outside the Column. Dismissing it calls the same handler as its cancel
    // button.
    if (uiData.isEVerifyDialogShowing) {
        PctyAlertDialog(
            title = stringResource(R.string.onboarding_employment_eligibility_e_verify_dialog_title),
            text = stringResource(R.string.onboarding_employment_eligibility_e_verify_dialog_message),
            onDismissRequest = contract::onDialogCancelClick,
        ) {
            // Continue confirms through onDialogConfirmationClick.
            PctyButton(
                text = stringResource(R.string.onboarding_employment_eligibility_e_verify_dialog_continue),
                type = PctyButtonType.Common.Default,
                onClick = contract::onDialogConfirmationClick,
                width = PctyButtonWidth.Fill,
            )
            // Cancel calls onDialogCancelClick, the same handler as dismissing.
            PctyButton(
                text = stringResource(R.string.cancel),
                type = PctyButtonType.Common.Tertiary,
                onClick = contract::onDialogCancelClick,
                width = PctyButtonWidth.Fill,
            )
        }
    }
}

/**
 * One part of the form: its title, the state of its document and the button that opens it. A
 * Disabled card keeps its button disabled until the respondent details allow signing.
 */
@Composable
private fun DocumentCard(
    title: String,
    cardState: CardState,
    enabledTag: NativeTestId.Tag,
    disabledTag: NativeTestId.Tag,
    onClick: () -> Unit,
    onResetClick: (() -> Unit)?,
) {
    // Only InProgress, RetrievingI9 and Complete carry a document status. Disabled and Enabled
    // show no status line.
    val documentState = when (cardState) {
        is CardState.InProgress -> cardState.documentState
        is CardState.RetrievingI9 -> cardState.documentState
        is CardState.Complete -> cardState.documentState
        is CardState.Disabled, is CardState.Enabled -> null
    }
    // Disabled or Enabled shows fill out, InProgress shows resume, and RetrievingI9 or Complete
    // shows view.
    val buttonText = when (cardState) {
        is CardState.Disabled, is CardState.Enabled -> R.string.onboarding_employment_eligibility_fill_out_button
        is CardState.InProgress -> R.string.onboarding_employment_eligibility_resume_button
        is CardState.RetrievingI9, is CardState.Complete -> R.string.onboarding_employment_eligibility_view_button
    }
    // Only Disabled turns the button off. The loading spinner comes separately from
    // cardState.isLoading.
    val isDisabled = cardState is CardState.Disabled
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        ) {
            // The title uses the list subtitle style, recolored to the dark text color.
            Text(text = title, style = legacySubtitle2ListItem.copy(color = legacyTextDark))
            documentState?.let { Text(text = it.asString(), color = legacyTextDark) }
            // The test tag follows the disabled flag, so tests can tell the two button states
            // apart.
            PctyButton(
                text = stringResource(buttonText),
                type = PctyButtonType.Common.Primary,
                onClick = onClick,
                width = PctyButtonWidth.Fill,
                isDisabled = isDisabled,
                isLoading = cardState.isLoading,
                modifier = Modifier.testTag(if (isDisabled) disabledTag else enabledTag),
            )
            // The reset button is drawn only when the caller passed a handler.
            onResetClick?.let {
                PctyButton(
                    text = stringResource(R.string.onboarding_employment_eligibility_reset_button),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = it,
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    }
}

/**
 * The tag that marks this screen's respondent picker; it differs from the account type picker's
 * tag.
 */
private const val RESPONDENT_PICKER_TAG = "employment_eligibility_respondent"
