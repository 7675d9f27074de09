/*
 * Shows an overview of a set of document images, with a view model resolved through Koin supplying
 * both the state and the actions. The screen composable resolves that view model with the given
 * parameters and collects its one-shot events, which lead to navigating up. It also collects its
 * state and passes it down through stateless composables together with method references for blur
 * toggling, image taps, invalid image formats and closing. The list always holds the front
 * document and may also hold a back document, a supporting-documents header and up to two
 * supporting documents. Each DocumentContainer draws nothing unless its document has an uploaded
 * file.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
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
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.legacy.R as LegacyR
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point. It obtains the view model and its streams, then hands rendering to
 * I9AttachmentDocumentsOverviewContent, so this composable holds no UI state of its own.
 */
@Composable
fun I9AttachmentDocumentsOverviewScreen(
    parameters: I9AttachmentDocumentsOverviewParameters,
    navigator: OnboardingScreenNavigator
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope = if (I9AttachmentDocumentsOverviewViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model is kept in this owner's ViewModelStore, so it outlives recompositions. If no
    // owner is provided, checkNotNull throws an IllegalStateException with the message below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the same lambda instance is reused across recompositions and
    // replaced only when parameters change. Koin calls it to build the ParametersHolder that is
    // handed to the view model when it is created.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    // Because a ViewModelStore is used, an instance already stored there is returned, and the
    // parameters only take effect when the view model is first created.
    val viewModel = resolveViewModel(
        I9AttachmentDocumentsOverviewViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parametersDefinition
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow object.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED, and it is cancelled and
        // restarted as the screen leaves and returns. This keeps navigation from firing while the
        // screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    // The only event handled here. NavigateUp goes straight to the navigator.
                    I9AttachmentDocumentsOverviewViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                }
            }
        }
    }
    // Recomposes whenever the view model emits a new state. Collection pauses below STARTED, and
    // the last value is kept in the meantime.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    I9AttachmentDocumentsOverviewContent(
        state = uiState,
        onBlurChangeClick = viewModel::onBlurChangeClick,
        onImageClick = viewModel::onImageClick,
        onImageFormatInvalid = viewModel::onImageFormatInvalid,
        onCloseClick = viewModel::onCloseClick
    )
}

/**
 * Stateless layer that takes plain state and callbacks, which lets the preview below render it
 * without a view model.
 */
@Composable
private fun I9AttachmentDocumentsOverviewContent(
    state: I9AttachmentDocumentsOverviewViewModel.UiState,
    onBlurChangeClick: (DocumentType) -> Unit,
    onImageClick: (DocumentType) -> Unit,
    onImageFormatInvalid: (DocumentType) -> Unit,
    onCloseClick: () -> Unit
) {
    // The top bar's close button is the only path to onCloseClick.
    PctyScaffold(
        topBar = {
            DocumentsPreviewTopBar(
                onCloseClick = onCloseClick
            )
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        Content(
            state = state,
            onBlurChangeClick = onBlurChangeClick,
            onImageClick = onImageClick,
            onImageFormatInvalid = onImageFormatInvalid
        )
    }
}

@Composable
private fun Content(
    state: I9AttachmentDocumentsOverviewViewModel.UiState,
    onBlurChangeClick: (DocumentType) -> Unit,
    onImageClick: (DocumentType) -> Unit,
    onImageFormatInvalid: (DocumentType) -> Unit
) {
    // Items appear in this fixed order, and space_xl padding surrounds the whole list content.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.space_xl)
    ) {
        item { I9DocumentsHeader(text = state.title) }
        item { I9DocumentSubheader() }
        item {
            // These wrappers ignore the DocumentType that DocumentContainer passes in and always
            // report MainFront. Each one is remembered against its callback so the same lambda is
            // reused while the callback is unchanged.
            DocumentContainer(
                document = state.documentFront,
                onBlurChangeClick = remember(onBlurChangeClick) {
                    { _ -> onBlurChangeClick(DocumentType.MainFront) }
                },
                onImageClick = remember(onImageClick) {
                    { _ -> onImageClick(DocumentType.MainFront) }
                },
                onImageFormatInvalid = remember(onImageFormatInvalid) {
                    { _ -> onImageFormatInvalid(DocumentType.MainFront) }
                },
            )
        }
        // The back document gets an item only when it is present. Its wrappers likewise force
        // MainBack whatever type the document carries.
        if (state.documentBack != null) {
            item {
                DocumentContainer(
                    modifier = Modifier.padding(top = spacing.space_2xl),
                    document = state.documentBack,
                    onBlurChangeClick = remember(onBlurChangeClick) {
                        { _ -> onBlurChangeClick(DocumentType.MainBack) }
                    },
                    onImageClick = remember(onImageClick) {
                        { _ -> onImageClick(DocumentType.MainBack) }
                    },
                    onImageFormatInvalid = remember(onImageFormatInvalid) {
                        { _ -> onImageFormatInvalid(DocumentType.MainBack) }
                    },
                )
            }
        }
        // The header depends only on this flag, not on whether either supporting document is
        // non-null.
        if (state.hasSupportingDocuments) {
            item { SupportingDocumentsHeader() }
        }
        if (state.supportingDocument1 != null) {
            item {
                // The callbacks pass through unwrapped, so the reported DocumentType is the
                // document's own type field, read inside DocumentContainer.
                DocumentContainer(
                    modifier = Modifier.padding(top = spacing.space_xl),
                    document = state.supportingDocument1,
                    onBlurChangeClick = onBlurChangeClick,
                    onImageClick = onImageClick,
                    onImageFormatInvalid = onImageFormatInvalid,
                )
            }
        }
        if (state.supportingDocument2 != null) {
            item {
                DocumentContainer(
                    modifier = Modifier.padding(top = spacing.space_2xl),
                    document = state.supportingDocument2,
                    onBlurChangeClick = onBlurChangeClick,
                    onImageClick = onImageClick,
                    onImageFormatInvalid = onImageFormatInvalid,
                )
            }
        }
    }
}

/**
 * Top padding adds up: the caller's modifier comes first and then space_xl is added. For example,
 * the back document gets space_2xl plus space_xl, while the front document gets only space_xl.
 */
@Composable
private fun DocumentContainer(
    document: I9AttachmentDocumentsOverviewViewModel.UiState.Document,
    onBlurChangeClick: (DocumentType) -> Unit,
    onImageClick: (DocumentType) -> Unit,
    onImageFormatInvalid: (DocumentType) -> Unit,
    modifier: Modifier = Modifier
) {
    // When no file has been uploaded, the item composes to nothing and takes no space, even though
    // the list item itself still exists.
    if (document.documentState.hasDocumentFileUploaded()) {
        Column(
            modifier = modifier.padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is UiText, resolved to a string here. The free-form name is shown as a
            // second line only when showDocumentName is true.
            I9DocumentTitle(text = document.title.asString())
            if (document.showDocumentName) {
                I9DocumentTitle(text = document.name)
            }

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The callback lambdas are remembered against both the callback and the document,
                // so they always capture the current document's type. The placeholder slot is the
                // only place where onImageClick is wired, so a tap reports the type only where
                // DocumentImage displays that placeholder.
                DocumentImage(
                    documentState = document.documentState,
                    isImageBlurred = document.isBlurred,
                    onImageFormatInvalid = remember(onImageFormatInvalid, document) {
                        { onImageFormatInvalid(document.type) }
                    },
                    placeholder = {
                        DocumentPlaceholder(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clickable(
                                    onClick = remember(onImageClick, document) {
                                        { onImageClick(document.type) }
                                    }
                                )
                        )
                    },
                    modifier = Modifier.align(Alignment.Center)
                )

                // The blur toggle overlays the bottom-end corner, inset by space_xl, and appears
                // only when showActions is true. Its icon reflects isBlurred, and each tap reports
                // the document's type.
                if (document.showActions) {
                    BlurActionIcon(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(spacing.space_xl),
                        isImageBlurred = document.isBlurred,
                        onBlurButtonClick = remember(onBlurChangeClick, document) {
                            { onBlurChangeClick(document.type) }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Title label aligned at the start, with a close button at the end tinted legacyTextDark.
 */
@Composable
private fun DocumentsPreviewTopBar(onCloseClick: () -> Unit) {
    PctyTopBar(
        labelContent = { PctyTopBarStyledTextLabel(text = stringResource(id = R.string.js_docs_mobile_esignature_name_landingTitle)) },
        labelAlignment = Alignment.CenterStart,
        endAction = { PctyTopBarCloseButton(onClick = onCloseClick, tint = legacyTextDark) }
    )
}

/**
 * Design-time preview of a state with only a front document and no back or supporting documents.
 * All callbacks are no-ops.
 */
@Preview
@Composable
private fun I9AttachmentDocumentsOverviewScreenPreview() {
    LegacyBrivivioTheme {
        // Calls the stateless content directly, which skips view model resolution, so no Koin
        // scope or ViewModelStoreOwner is needed to render it.
        I9AttachmentDocumentsOverviewContent(
            state = I9AttachmentDocumentsOverviewViewModel.UiState(
                documentFront = I9AttachmentDocumentsOverviewViewModel.UiState.Document(
                    id = 0,
                    type = DocumentType.MainFront,
                    documentState = I9DocumentState.Empty,
                    title = UiText.StringResource(LegacyR.string.js_esig_doc_mobile_view_state2_drivers_lic),
                    name = "",
                    isBlurred = false,
                ),
                documentBack = null,
                supportingDocument1 = null,
                supportingDocument2 = null,
                title = stringResource(LegacyR.string.js_esignature_screenTitle),
            ),
            onBlurChangeClick = {},
            onImageClick = {},
            onImageFormatInvalid = {},
            onCloseClick = {}
        )
    }
}
