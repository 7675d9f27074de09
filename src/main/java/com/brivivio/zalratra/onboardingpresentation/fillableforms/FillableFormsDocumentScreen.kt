/*
 * Compose entry point for a fillable-form document screen. It packs the deeplink string and the
 * exit-dialog flag into a params object and resolves the view model from a Koin scope with those
 * params. It then collects the view model's UI state and hands that state, the event stream and
 * the view model itself to the shared fillable-forms web-content composable. When that composable
 * finishes, it reports a Boolean result back to the previous destination.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.screens.webcontent.PctyFillableFormsWebContent
import com.brivivio.zalratra.onboardingpresentation.R
import com.ramcosta.composedestinations.result.ResultBackNavigator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun FillableFormsDocumentScreen(
    deeplinkParams: String,
    showExitDialog: Boolean,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    val parameters = FillableFormsDocumentViewModel.FillableFormsDocumentParams(deeplinkParams, showExitDialog)
    val scope: Scope = if (FillableFormsDocumentViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model store is taken from that owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on the params data class, so the factory lambda is rebuilt only when the deeplink
    // string or flag changes by value. The lambda wraps the params as the single Koin parameter
    // for the view model's constructor.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf<Any?>(parameters)) } }
    // The view model is looked up in the owner's ViewModelStore through Koin's resolution. The
    // nulls are the qualifier and the key arguments.
    val viewModel: FillableFormsDocumentViewModel = resolveViewModel(
        FillableFormsDocumentViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition
    )
    // Collection runs only while the lifecycle is at least STARTED, so updates pause in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The view model is passed as the content contract, so close clicks and reloads from the web
    // content reach its overrides.
    PctyFillableFormsWebContent(
        showCloseButton = true,
        contentContract = viewModel,
        data = uiState.webContentState.webContentData,
        uiData = uiState.uiData,
        defaultTitle = stringResource(R.string.onboarding_fillable_forms_document_detail_title),
        showSurface = true,
        uiEvent = viewModel.uiEvent,
        onNavigateBackWithResult = remember(resultNavigator) { { result: Boolean -> resultNavigator.navigateBack(result = result) } }
    )
}
