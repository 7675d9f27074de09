/*
 * Renders the go-paperless onboarding task and connects it to GoPaperlessViewModel.
 * GoPaperlessScreen resolves a Koin scope, gets the view model from it, and collects its uiState,
 * onboardingTask and taskDetailState flows as lifecycle-aware Compose state. One-off events from
 * the model's uiEvent are handed to goPaperlessEventObservingEffect inside a LaunchedEffect,
 * together with the navigator, the snackbar host and a pre-resolved error string. The screen is
 * wrapped in TaskDetailContainer with a bottom bar and pull-to-refresh. For a loaded state it
 * passes the UI data and dialog state to the private Content composable, which sends every user
 * action back through the model as its GoPaperlessContract.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyExternalLink
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InstructionalText
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailBottomBar
import com.brivivio.zalratra.onboardingpresentation.components.TaskDetailContainer
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.FileLoadingIndicator
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureForm
import com.brivivio.zalratra.signature.presentation.components.SignatureAgreementDialog
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the task. The result recipient delivers the Boolean result coming back from
 * the signature-selection destination, and the navigator is used only by the event effect.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GoPaperlessScreen(
    navigator: OnboardingScreenNavigator,
    selectSignatureResultRecipient: ResultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope = if (GoPaperlessViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is resolved from whichever Koin scope the branch above picked, so every call
    // in this file goes to the instance held by that scope.
    val model = koinViewModel<GoPaperlessViewModel>(scope = scope)
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so no
    // state updates arrive while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val onboardingTask by model.onboardingTask.collectAsStateWithLifecycle()
    val taskDetailState by model.taskDetailState.collectAsStateWithLifecycle()
    // The same isRefreshing flag drives the pull state and the indicator further down. A swipe
    // calls model::onRefresh, and the spinner stays visible until the model emits a state whose
    // isRefreshing is false.
    val refreshing = uiState.isRefreshing
    val pullRefreshState = rememberPullRefreshState(refreshing, model::onRefresh)

    // Resolved here because stringResource can only be called during composition, not from inside
    // the coroutine the effect launches.
    val genericErrorMessage = stringResource(com.brivivio.zalratra.corepresentation.R.string.general_error)
    val context = LocalContext.current

    // Only a true result updates the model to the saved signature. A false result is ignored, and
    // the current signature input stays as it was.
    selectSignatureResultRecipient.onNavResultValue {
        if (it) {
            model.onUpdateToSavedSignature()
        }
    }

    LocalSnackbarHostStateProvider {
        // Must be read inside the provider block so the host state it supplies is the one the
        // effect shows snackbars on.
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent source, so recompositions do not restart the collector. It is
        // restarted only if the model exposes a different event object, and it is cancelled when
        // this composable leaves composition.
        LaunchedEffect(uiEvent) {
            goPaperlessEventObservingEffect(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                genericErrorMessage = genericErrorMessage,
                context = context,
            )
        }

        // Content is hidden while the state is Loading. The container passes a waive-task checkbox
        // slot into the trailing lambda, and Content places that slot in its own layout.
        TaskDetailContainer(
            isVisible = uiState !is UiState.Loading,
            onCloseButtonClick = model::onCloseButtonClick,
            onWaiveCheckedChange = model::onWaiveCheckedChange,
            taskUi = onboardingTask,
            currentTaskStatus = taskDetailState,
            bottomBar = {
                taskDetailState?.let {
                    // The buttons are disabled while a save is in progress, so they cannot be
                    // pressed again until that save finishes.
                    TaskDetailBottomBar(
                        buttonType = it.bottomBarButtonType,
                        onEditButtonClick = model::onEditButtonClick,
                        onCompleteButtonClick = model::onCompleteButtonClick,
                        onConfirmWaiveButtonClick = model::onConfirmWaiveButtonClick,
                        enabled = !taskDetailState.isSavingInProgress()
                    )
                }
            }
        ) { waiveTaskCheckBox ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                // Copying into a local val lets the when smart-cast the state; a delegated
                // property read through "by" cannot be smart-cast.
                when (val state = uiState) {
                    is UiState.Loaded -> {
                        Content(
                            data = state.uiData,
                            signatureAgreementDialogState = state.signatureAgreementDialogState,
                            waiveTaskCheckBox = waiveTaskCheckBox,
                            contract = model
                        )
                    }

                    is UiState.Error -> {
                        // A retry from the error page is delegated to the model, which decides
                        // whether to reload.
                        PctyErrorPage(onRetryButtonClick = model::onRetryButtonClick)
                    }

                    is UiState.Loading -> Unit
                }
                // Drawn after the content in the same Box, so it overlays the content at the top
                // center instead of pushing it down.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

@Preview
@Composable
private fun GoPaperlessScreenContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun GoPaperlessScreenContentHasUserContentPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * Stateless body of the screen. Every toggle and checkbox shows values taken from data, and every
 * change goes through the contract, so nothing on screen changes until the model emits new data.
 */
@Composable
private fun Content(
    data: GoPaperlessUiData,
    signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
    waiveTaskCheckBox: @Composable () -> Unit,
    contract: GoPaperlessContract
) {
    // The padding modifiers come before verticalScroll, so the padding wraps the scroll container
    // and stays in place while the content inside it scrolls.
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(top = spacing.space_xl)
            .verticalScroll(rememberScrollState())
            .testTag(OnboardingGoPaperlessTestIds.scrollableContainer)
    ) {
        Spacer(
            modifier = Modifier.height(spacing.space_md)
        )
        // The instruction block is left out entirely when the model supplies no instruction text.
        data.instructionText?.let {
            InstructionalText(text = it, modifier = Modifier.fillMaxWidth())
        }
        // The waive-task checkbox comes from TaskDetailContainer and is placed above the opt-in
        // card.
        waiveTaskCheckBox()

        Card(shape = MaterialTheme.shapes.large) {
            Column {
                Text(
                    text = stringResource(R.string.onboarding_go_paperless_opt_in_header),
                    modifier = Modifier.padding(spacing.space_xl),
                    style = MaterialTheme.typography.subtitle1.copy(
                        fontWeight = FontWeight.W500,
                    ),
                )

                Divider(modifier = Modifier.fillMaxWidth(), color = legacyDividerColor)
                Spacer(modifier = Modifier.height(spacing.space_xl))

                // A description is shown under the direct-deposit toggle only when direct deposit
                // is unsupported. Otherwise null is passed, and the toggle gets no description.
                val directDepositSupportText = if (data.directDepositUnsupported) {
                    stringResource(R.string.onboarding_go_paperless_direct_deposit_unsupported)
                } else null

                // Each of the three toggles mirrors the isChecked and isEnabled flags of its own
                // agreement in data and reports changes to a separate contract method.
                PctySettingToggle(
                    checked = data.directDepositAgreement.isChecked,
                    label = stringResource(R.string.onboarding_go_paperless_direct_deposit_label),
                    description = directDepositSupportText,
                    enabled = data.directDepositAgreement.isEnabled,
                    onCheckedChange = contract::onDirectDepositCheckedChange,
                    showBorder = false,
                    modifier = Modifier.testTag(OnboardingGoPaperlessTestIds.directDepositSwitch),
                )
                PctySettingToggle(
                    checked = data.w2Agreement.isChecked,
                    label = stringResource(R.string.onboarding_go_paperless_w2_label),
                    enabled = data.w2Agreement.isEnabled,
                    onCheckedChange = contract::onW2CheckedChange,
                    showBorder = false,
                    modifier = Modifier.testTag(OnboardingGoPaperlessTestIds.w2Switch),
                )
                PctySettingToggle(
                    checked = data.c1095Agreement.isChecked,
                    label = stringResource(R.string.onboarding_go_paperless_1095c_label),
                    enabled = data.c1095Agreement.isEnabled,
                    onCheckedChange = contract::onC1095CheckedChange,
                    showBorder = false,
                    modifier = Modifier.testTag(OnboardingGoPaperlessTestIds.c1095Switch),
                )
                Spacer(modifier = Modifier.height(spacing.space_lg))
            }
        }

        // SpaceBetween keeps the details link at the start and pushes the loading indicator to the
        // end of the row while the details are loading.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.SpaceBetween
        ) {
            PctyExternalLink(
                onClick = contract::onViewDetailsButtonClick,
                modifier = Modifier
                    .testTag(tag = OnboardingGoPaperlessTestIds.viewDetailsLink)
                    .padding(vertical = spacing.space_xl),
                title = stringResource(R.string.onboarding_go_paperless_view_details)
            )
            // The indicator is shown only while the model reports that the details are loading;
            // the link itself stays visible the whole time.
            if (data.isViewDetailsLoading) {
                FileLoadingIndicator(
                    modifier = Modifier
                        .testTag(tag = OnboardingGoPaperlessTestIds.viewDetailsLinkLoadingIndicator)
                        .padding(end = spacing.space_2xl)
                )
            }
        }

        // Opting out hides the consent checkboxes even if data still holds consents. For example,
        // with isAgreementOptedOut true and consents non-null, consents becomes null here and
        // neither checkbox nor the error row is drawn.
        val consents = if (data.isAgreementOptedOut) null else data.consents
        consents?.let {
            // Both consent checkboxes share the enabled flag of the consents object but report
            // changes through separate contract methods.
            CheckboxFormField(
                label = stringResource(R.string.onboarding_go_paperless_paperless_consent),
                checked = it.isConsentToPaperless,
                onCheckedChange = contract::onConsentToPaperlessCheckedChange,
                modifier = Modifier
                    .testTag(OnboardingGoPaperlessTestIds.paperlessConsentCheckbox)
                    .padding(top = spacing.space_3xl),
                enabled = it.enabled
            )

            CheckboxFormField(
                label = stringResource(R.string.onboarding_go_paperless_signature_consent),
                checked = it.isConsentToLegalSignature,
                onCheckedChange = contract::onConsentToSignatureCheckedChange,
                modifier = Modifier
                    .testTag(OnboardingGoPaperlessTestIds.signatureConsentCheckbox)
                    .padding(vertical = spacing.space_xl),
                enabled = it.enabled
            )
            // The error row is drawn only when the consents object sets showError; the decision
            // stays with the model.
            if (it.showError) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The contentDescription is null because the error text next to the icon
                    // already carries the message.
                    Icon(
                        painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_filled_error_red),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = spacing.space_xxs)
                            .size(size = PctyIconSize.Sm.value),
                        tint = legacyErrorRed,
                    )
                    Text(
                        text = stringResource(R.string.onboarding_go_paperless_consent_error),
                        modifier = Modifier.padding(start = spacing.space_md),
                        color = legacyErrorRed,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

        // The signature form appears only when data.hasUserConsent() returns true. Typing, drawing
        // and focus changes are sent back through the contract.
        if (data.hasUserConsent()) {
            SignatureForm(
                uiState = data.signatureUiState.signatureFormUiState,
                isEditable = data.isSignatureEditable,
                isRequired = data.isSignatureRequired,
                onSignatureTyped = contract::onUpdateTypedSignature,
                onDrawSignatureInputClick = contract::onDrawSignatureClick,
                onTypedSignatureFocusChanged = contract::onTypedSignatureFocusChanged
            )
        }
        Spacer(
            modifier = Modifier.height(spacing.space_xl)
        )

        // The agreement dialog exists only while the loaded state carries a non-null dialog state,
        // so closing it is done by the model clearing that state.
        signatureAgreementDialogState?.let {
            SignatureAgreementDialog(
                state = it,
                onAgreeButtonClick = contract::onSignatureAgreementDialogAgreeButtonClick,
                onCancelButtonClick = contract::onSignatureAgreementDialogCancelButtonClick,
                onRetryButtonClick = contract::onSignatureAgreementDialogRetryButtonClick,
                onAgreementLinkClick = contract::onSignatureAgreementDialogLinkClick
            )
        }
    }
}
