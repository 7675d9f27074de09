/*
 * Shows the e-signature agreement policy screen. The public entry looks up a ProfileScreenProvider
 * from Koin and passes it a BasicNavigator and a navigation callback. The implementation resolves
 * EsignAgreementViewModel from Koin against the current ViewModelStoreOwner and collects its UI
 * state. It then draws a scaffold with a top bar (back button and AI assistant button), and its
 * body is either an error page with retry or a web view of the state's HTML.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.R
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point that hands rendering to the provider's EsignAgreementScreen. The navigator must
 * really be a BasicNavigator, because the cast below throws ClassCastException for any other
 * ScreenNavigator.
 */
@Composable
internal fun EsignAgreementScreen(navigator: ScreenNavigator) {
    // Resolve the provider from the Koin scope it is registered in
    val scope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on the scope, so the Koin lookup runs again only when a different scope instance comes
    // in, not on every recomposition.
    val screenProvider = remember(null, scope) {
        scope.get<ProfileScreenProvider>(ProfileScreenProvider::class, null)
    }
    val basicNavigator = navigator as BasicNavigator
    // Remembered against the navigator so the provider gets the same lambda across recompositions;
    // a new one is built only when the navigator changes.
    val onNavigateRequest: (Destination) -> Unit = remember(navigator) {
        { requestedDestination -> navigator.navigate(requestedDestination) }
    }
    screenProvider.EsignAgreementScreen(basicNavigator, onNavigateRequest)
}

/**
 * Takes a narrower callback than the entry point: it only ever receives AI assistant root
 * destinations, which the assistant button sends.
 */
@Composable
internal fun EsignAgreementScreenImpl(
    navigator: BasicNavigator,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (EsignAgreementViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed with no ViewModelStoreOwner in
    // the composition.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // Resolving through the owner's viewModelStore returns the same instance on recomposition for
    // as long as the owner lives. The null arguments leave the optional key, qualifier and
    // parameters unset.
    val viewModel = resolveViewModel(
        EsignAgreementViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    // Collects only while the lifecycle is at least STARTED, and each new state emission
    // recomposes the scaffold and content below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The web view fills the whole content area.
    PctyScaffold(
        backgroundColor = legacyBackgroundBottomSheet,
        isLoading = state.isLoading,
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.ec_sign_in_policy_title),
                        color = MaterialTheme.colors.onPrimary,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = { navigator.navigateUp() },
                        tint = MaterialTheme.colors.onPrimary
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.ProfileESignPolicy,
                        onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        content = {
            ScreenContent(
                error = state.isError,
                html = state.html,
                onRetry = { viewModel.onRetryButtonClick() },
            )
        },
    )
}

/**
 * Chooses the body from two flags: when error is true the error page is shown and html is ignored
 * entirely.
 */
@Composable
private fun ScreenContent(
    error: Boolean,
    html: String?,
    onRetry: () -> Unit,
) {
    if (error) {
        PctyErrorPage(onRetryButtonClick = onRetry)
    } else {
        // A null html is passed as an empty string, so the web view stays composed even before any
        // content arrives.
        PctyHtmlContentWebView(
            htmlContent = html ?: "",
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing.space_md),
        )
    }
}
