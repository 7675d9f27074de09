/*
 * Shows a list of I-9 documents of one list type (A, B or C) and reports which one the user taps.
 * The entry composable resolves its view model from Koin, passing the screen params as its only
 * parameter. It then observes the view model's UI state and one-shot events while the screen is at
 * least STARTED. Events go either to the onboarding navigator (go back) or to the result navigator
 * (return a selection). The composables below it keep no state of their own and send every tap or
 * dialog button to a view model method.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun I9AttachmentTypeSelectionScreen(
    params: I9AttachmentTypeSelectionParams,
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<TypeSelectionResult>,
) {
    // Resolves the view model from the Koin scope that owns it
    val koinScope = if (I9AttachmentTypeSelectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model lives in this owner's ViewModelStore, so it outlives recompositions; with no
    // owner in the composition, checkNotNull throws an IllegalStateException carrying the message
    // below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // remember is keyed on params, so a new factory lambda is built only when params change; the
    // lambda wraps params in a ParametersHolder with it as the single parameter.
    val parameters = remember(params) { { ParametersHolder(mutableListOf(params)) } }
    val viewModel = resolveViewModel(
        I9AttachmentTypeSelectionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters,
    )
    // collectAsStateWithLifecycle gathers state only while the lifecycle is STARTED or above;
    // Content reads state.value, so every new state triggers recomposition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only if the uiEvent flow instance changes; repeatOnLifecycle cancels
    // collection when the screen drops below STARTED and starts it again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // NavigateUp leaves without a result; ReturnResult passes its value back to
                    // the previous destination through ResultBackNavigator.
                    when (val typedEvent = event) {
                        is I9AttachmentTypeSelectionViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is I9AttachmentTypeSelectionViewModel.UiEvent.ReturnResult -> resultNavigator.navigateBack(typedEvent.value)
                    }
                }
            }
        }
    }
    // Content receives a plain state value and method references, which lets the preview below
    // drive it with fixed data.
    Content(
        state = state.value,
        onNavigateUp = viewModel::onNavigateUp,
        onTypeSelected = viewModel::onTypeSelected,
        onRemoveDocumentsConfirm = viewModel::onRemoveDocumentsConfirm,
        onRemoveDocumentsCancel = viewModel::onRemoveDocumentsCancel,
    )
}

@Composable
private fun Content(
    state: I9AttachmentTypeSelectionViewModel.UiState,
    onNavigateUp: () -> Unit,
    onTypeSelected: (I9VerificationDocumentUi) -> Unit,
    onRemoveDocumentsConfirm: () -> Unit,
    onRemoveDocumentsCancel: () -> Unit,
) {
    // The scaffold body stacks the list and, when present, the dialog; the top bar sits outside
    // the body.
    PctyScaffold(
        topBar = { TypeSelectionTopBar(onNavigateUp = onNavigateUp) },
        backgroundColor = legacyBackgroundWhite,
    ) {
        TypeSelectionContent(state = state, onTypeSelected = onTypeSelected)

        // The dialog exists only while removeDocumentsAlertDialog is non-null; it goes away only
        // when a later state sets that field back to null.
        state.removeDocumentsAlertDialog?.let { alertDialogState ->
            RemoveDocumentAlertDialog(
                title = alertDialogState.title,
                message = alertDialogState.message,
                confirmButton = alertDialogState.confirmButton,
                onConfirmClick = onRemoveDocumentsConfirm,
                onCancelClick = onRemoveDocumentsCancel,
            )
        }
    }
}

@Composable
private fun TypeSelectionTopBar(onNavigateUp: () -> Unit) {
    // The back button calls onNavigateUp, so going back goes through the view model rather than
    // straight to the navigator.
    PctyTopBar(
        title = {
            Text(
                text = stringResource(id = R.string.onboarding_i9_attachments_document_type_selection_title),
                color = legacyTextDark
            )
        },
        titleAlignment = Alignment.CenterStart,
        navigationIcon = {
            PctyTopBarBackButton(onClick = onNavigateUp, tint = legacyTextDark)
        },
    )
}

@Composable
private fun TypeSelectionContent(
    state: I9AttachmentTypeSelectionViewModel.UiState,
    onTypeSelected: (I9VerificationDocumentUi) -> Unit,
) {
    LazyColumn {
        // The header is the first lazy item rather than a fixed element, so it scrolls away with
        // the rows.
        item {
            // The callout text follows the list type: for documentType B the header shows the list
            // B callout. The when has one branch per I9DocumentType value, so a new type needs a
            // new branch.
            @StringRes val headerText = when(state.documentType) {
                I9DocumentType.A -> R.string.onboarding_i9_attachments_document_type_selection_callout_list_a
                I9DocumentType.B -> R.string.onboarding_i9_attachments_document_type_selection_callout_list_b
                I9DocumentType.C -> R.string.onboarding_i9_attachments_document_type_selection_callout_list_c
            }
            Header(headerText)
        }
        // No key is given, so rows are identified by their position in state.items.
        items(
            items = state.items,
        ) { item ->
            Item(item, onTypeSelected)
        }
    }
}

@Composable
private fun Header(@StringRes textId: Int) {
    // A full-width grey band with extra-large horizontal and large vertical padding; the text
    // colour is applied through a copy of the body-2 style.
    Text(
        text = stringResource(textId),
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyGraphite100)
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
        style = legacyBody2Regular.copy(color = legacyTextLight),
    )
}

@Composable
private fun Item(
    item: I9VerificationDocumentUi,
    onTypeSelected: (I9VerificationDocumentUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row, including its padding, is the click target, and the tap passes the complete
    // item object, not just its id.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .clickable { onTypeSelected(item) },
    ) {
        Text(
            text = item.name,
            modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
            style = legacyBody1Regular.copy(legacyTextDark),
        )
        // A divider is drawn under every row, the last one included.
        Divider(color = legacyBorderLight)
    }
}

/**
 * Shows Content in the legacy theme with a List A state of two sample passport and resident-card
 * items, no dialog, and callbacks that do nothing.
 */
@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme {
        Content(
            state = I9AttachmentTypeSelectionViewModel.UiState(
                documentType = I9DocumentType.A,
                items = listOf(
                    I9VerificationDocumentUi(
                        id = 1,
                        name = "US Passport or US Passport Card",
                        requiresBackSide = false,
                        supportingDocuments1 = emptyList(),
                        supportingDocuments2 = emptyList(),
                    ),
                    I9VerificationDocumentUi(
                        id = 2,
                        name = "Permanent Resident Card or Alien Registration",
                        requiresBackSide = false,
                        supportingDocuments1 = emptyList(),
                        supportingDocuments2 = emptyList(),
                    ),
                ),
                removeDocumentsAlertDialog = null,
            ),
            onNavigateUp = {},
            onTypeSelected = {},
            onRemoveDocumentsConfirm = {},
            onRemoveDocumentsCancel = {},
        )
    }
}
