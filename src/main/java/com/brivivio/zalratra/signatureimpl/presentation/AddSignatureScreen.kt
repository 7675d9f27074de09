/*
 * Shows a screen for adding a signature. It resolves its view model from a Koin scope, passes the
 * view model's state to a private content composable, and turns the view model's one-off events
 * into navigation callbacks. State flows down from the view model's uiState as plain parameters.
 * User actions flow back through the same view model, passed as an AddSignatureScreenContract.
 * Events are collected only while the lifecycle is at least STARTED, and the AddSignature event
 * returns its result to the previous destination.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.signature.R
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureForm
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.components.SelectSignature
import com.brivivio.zalratra.signature.presentation.components.SignatureAgreementDialog
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * A null title falls back to a default string resource, and a null description means no
 * description text is shown.
 */
@Composable
internal fun AddSignatureScreen(
    title: String?,
    description: String?,
    resultBackNavigator: ResultBackNavigator<AddSignatureResult>,
    onNavigateUp: () -> Unit,
    onNavigateToDrawSignature: () -> Unit,
    onNavigateToSignatureAgreement: (String) -> Unit,
) {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // passes, the user-session scope otherwise.
    val scope: Scope =
        if (AddSignatureViewModel::class is GlobalViewModel) Injector.globalScope else Injector.userSessionScope
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, so the view model is never resolved without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Gets the existing instance from the owner's ViewModelStore or creates one, so recompositions
    // reuse the same view model; the null arguments mean no key, qualifier or parameters.
    val viewModel = resolveViewModel(
        AddSignatureViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // Collection of uiState pauses below STARTED, so the last value stays on screen until
    // collection resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the effect restarts only if the view model exposes a
    // different uiEvent flow.
    LaunchedEffect(uiEvent) {
        // Cancels collection when the lifecycle drops below STARTED and restarts it on return, so
        // no navigation callback runs while the screen is in the background.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is AddSignatureViewModel.UiEvent.NavigateUp -> {
                            onNavigateUp()
                        }

                        is AddSignatureViewModel.UiEvent.RequestSignaturePad -> {
                            onNavigateToDrawSignature()
                        }

                        is AddSignatureViewModel.UiEvent.ShowSignatureAgreement -> {
                            onNavigateToSignatureAgreement(event.agreement)
                        }

                        is AddSignatureViewModel.UiEvent.AddSignature -> {
                            // Pops this screen and hands the result to the destination that opened
                            // it, which ends this screen's flow.
                            resultBackNavigator.navigateBack(result = event.addSignatureResult)
                        }
                    }
                }
            }
        }
    }

    // stringResource must run during composition, so the fallback title is resolved here rather
    // than in the view model.
    val resolvedTitle = title ?: stringResource(R.string.signature_add_signature_default_title)

    // Arguments are positional and several adjacent ones are Booleans, so their order must match
    // AddSignatureContent's parameter list; a swap would still compile.
    AddSignatureContent(
        resolvedTitle,
        description,
        uiState.signatureFormUiState,
        uiState.signatureAgreementDialogState,
        uiState.isSignatureEditable,
        uiState.isSignatureRequired,
        uiState.isAddSignatureButtonEnabled,
        uiState.isSelectSignatureVisible,
        uiState.savedSignature,
        viewModel
    )
}

/**
 * Stateless: everything it draws comes from parameters, and every action goes to the contract. The
 * opt-in is required by ModalBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddSignatureContent(
    title: String,
    description: String?,
    formUiState: SignatureFormUiState,
    agreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
    isSignatureEditable: Boolean,
    isSignatureRequired: Boolean,
    isAddSignatureButtonEnabled: Boolean,
    isSelectSignatureVisible: Boolean,
    signature: Base64Signature?,
    contract: AddSignatureScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(title)
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseActionIcon(onClick = { contract.onCloseButtonClick() })
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    OneButtonContent(
                        buttonText = stringResource(R.string.signature_add_signature),
                        onClick = { contract.onAddSignatureButtonClick() },
                        isDisabled = !isAddSignatureButtonEnabled
                    )
                }
            )
        },
        backgroundColor = legacyBackgroundBottomSheet
    ) {
        // The column scrolls vertically, so the description and form stay reachable when they are
        // taller than the space between the top and bottom bars.
        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no description, the form starts directly below the top bar, without the extra
            // top and bottom padding.
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier.padding(
                        top = spacing.space_xl,
                        bottom = spacing.space_md
                    ),
                    color = legacyTextDark,
                    style = legacyBody2Regular
                )
            }
            // Form callbacks are method references on the contract, so input changes go straight
            // to the view model, which feeds back the updated formUiState.
            SignatureForm(
                uiState = formUiState,
                isSignatureEditable,
                isSignatureRequired,
                contract::onTypedSignatureTextChange,
                contract::onDrawSignatureInputClick,
                contract::onTypedSignatureFocusChange
            )
        }

        // The sheet exists only while the view model reports it visible. Swiping or tapping
        // outside calls onDismissSelectSignatureRequest with false, while SelectSignature receives
        // the same handler and passes its own value.
        if (isSelectSignatureVisible) {
            ModalBottomSheet(
                onDismissRequest = { contract.onDismissSelectSignatureRequest(false) }) {
                SelectSignature(
                    signature,
                    contract::onCreateNewSignatureButtonClick,
                    contract::onDismissSelectSignatureRequest
                )
            }
        }

        // The dialog is composed only while a dialog state exists; the view model hides it by
        // setting that state to null.
        agreementDialogState?.let {
            SignatureAgreementDialog(
                state = it,
                contract::onSignatureAgreementDialogAgreeButtonClick,
                contract::onSignatureAgreementDialogCancelButtonClick,
                contract::onSignatureAgreementDialogRetryButtonClick,
                contract::onSignatureAgreementDialogLinkClick
            )
        }
    }
}

@Composable
private fun AddSignatureContentPreview() {
    LegacyBrivivioTheme {
    }
}
