/*
 * Shows the terms of use and privacy policy as HTML inside a web view, with a back button in the
 * top bar and an alert dialog for load errors. On each composition, TermsOfUseScreen registers a
 * Koin factory for TermsOfUseViewModel if none exists yet. It then resolves the view model from
 * the current ViewModelStoreOwner and collects its one-off events, which are external links and
 * navigating up. Finally it passes the view model's state and handler references to a stateless
 * content composable that draws the dialog, scaffold and web view.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.tos

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredomain.usecases.GetAppMiscDataUseCase
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchCachedProfileDataUseCase
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.brivivio.zalratra.homepresentation.model.ProfileScreenErrorType
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.launch
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import com.brivivio.zalratra.corepresentation.R as CoreR

@Composable
fun TermsOfUseScreen(
    navigator: AnyScreenNavigator<AnyDestination>,
    injector: Injector,
    context: Context = LocalContext.current,
) {
    // Registers the view model factory only when Koin doesn't know it yet
    if (!injector.koinApp.koin.containsDefinition(TermsOfUseViewModel::class)) {
        // The registration check runs on every recomposition, so the module is added only once per
        // Koin application rather than each time the screen redraws.
        injector.modules(
            module {
                // The three use cases are fetched from the resolving scope only when Koin builds a
                // view model, not when the module is registered, so they must be resolvable at
                // that point.
                val definition: Scope.(ParametersHolder) -> TermsOfUseViewModel = {
                    val fetchCachedProfileDataUseCase = get<FetchCachedProfileDataUseCase>()
                    val getAppMiscDataUseCase = get<GetAppMiscDataUseCase>()
                    val trackAnalyticsActionUseCase = get<TrackAnalyticsActionUseCase>()

                    TermsOfUseViewModel(
                        fetchCachedProfileDataUseCase,
                        getAppMiscDataUseCase,
                        trackAnalyticsActionUseCase,
                    )
                }
                // Kind.Factory in the root scope means Koin creates a new instance on each
                // resolution. The ViewModelStore is what keeps one instance alive for this screen.
                val factory = FactoryInstanceFactory(
                    BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        TermsOfUseViewModel::class,
                        null,
                        definition,
                        Kind.Factory,
                        emptyList(),
                    )
                )
                // Indexing the factory under TermsOfUseViewModel's type lets lookups by that class
                // find it, including the containsDefinition check above.
                module.indexPrimaryType(factory)
                InjectorModuleDefinition(KoinDefinition(module, factory))
            }
        )
    }

    val scope = if (TermsOfUseViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // Without an owner there is no store to hold the view model, so composition fails here with
    // this message instead of creating an instance that is never retained.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // The view model is cached in the owner's store, so recompositions and configuration changes
    // get the same instance, and the Koin factory runs only when the store lacks one.
    val viewModel = resolveViewModel(
        TermsOfUseViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    val state = viewModel.uiState

    // Keyed on the event flow, the effect restarts only if that flow instance changes. It is
    // cancelled when the screen leaves composition.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            launch {
                when (event) {
                    is TermsOfUseViewModel.UiEvent.NavigateToExternalUri -> {
                        context.routeToExternalUri(event.uri)
                    }

                    is TermsOfUseViewModel.UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Passing method references keeps the content composable free of the view model, and it only
    // reports clicks back.
    TermOfUseScreenContent(
        injector,
        uiState = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onLinkClick = viewModel::onLinkClick,
        onDismissDialog = viewModel::onDismissDialog,
    )
}

@Composable
private fun TermOfUseScreenContent(
    injector: Injector,
    uiState: TermsOfUseViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    onDismissDialog: () -> Unit,
) {
    // The dialog is composed in addition to the scaffold, not instead of it, so the page stays
    // underneath while the error shows.
    if (uiState.isError) {
        // A state with isError set but no errorType still shows a dialog, using the generic
        // terms-of-use error texts.
        val errorType =
            uiState.errorType
                ?: ProfileScreenErrorType.TermsOfUseGenericError
        PctyAlertDialog(
            titleText = stringResource(id = errorType.title),
            descriptionText = stringResource(id = errorType.message),
            buttons = {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    primaryText = stringResource(CoreR.string.ok),
                    onPrimaryButtonClick = onDismissDialog,
                )
            },
        )
    }
    // While isLoading is true, the web view is still composed with the current content, and the
    // scaffold receives the loading flag.
    PctyScaffold(
        topBar = {
            PctyProfileTopBar(
                title = stringResource(R.string.terms_of_use_terms_of_use_view_terms_of_use_and_privacy_policy),
                onBackButtonClick = onBackButtonClick,
            )
        },
        injector = injector,
        isLoading = uiState.isLoading,
        backgroundColor = backgroundBottomSheet,
    ) {
        // Each link the page tries to open is passed to onLinkClick, and the lambda reports it as
        // handled by returning true. With a null request, toString on the null url gives the text
        // "null", which still goes to onLinkClick.
        PctyHtmlContentWebView(
            html = uiState.content,
            Modifier
                .fillMaxSize()
                .padding(MaterialTheme.spacing.xs),
            shouldOverrideUrlLoading = { request ->
                onLinkClick(request?.url.toString())
                true
            },
        )
    }
}

@Preview
@Composable
private fun TermOfUseScreenContentPreview() {
    BrivivioTheme {
    }
}
