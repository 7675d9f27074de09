/*
 * Shows a web page for updating challenge questions and reports success back to the caller. The
 * public composable resolves a ProfileScreenProvider from Koin and delegates rendering to it. The
 * internal composable resolves UpdateChallengeQuestionsViewModel and renders its loading state and
 * web content. When the page navigates to the success path, the view model is notified, and its
 * NavigateBackWithSuccess event then returns true through the result navigator.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentSettings
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentTopBarColors
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
public fun UpdateChallengeQuestionsScreen(navigator: ScreenNavigator, resultNavigator: ResultBackNavigator<Boolean>) {
    // Pick the Koin scope the screen provider is resolved from
    val scope: Scope =
        if (ProfileScreenProvider::class is UserSessionScope) Injector.getUserSessionScope() else Injector.getGlobalScope()
    // The provider is looked up in whichever Koin scope the check above selected.
    val screenProvider = koinInject<ProfileScreenProvider>(scope = scope)
    screenProvider.UpdateChallengeQuestionsScreen(navigator, resultNavigator)
}

@OptIn(KoinInternalApi::class)
@Composable
internal fun UpdateChallengeQuestionsScreenImpl(
    navigator: BasicNavigator,
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // Pick the Koin scope the view model is resolved from
    val scope: Scope =
        if (UpdateChallengeQuestionsViewModel::class is GlobalViewModel) Injector.getGlobalScope() else Injector.getUserSessionScope()
    // Throws IllegalStateException with this message when the composition supplies no owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore keeps the same view model instance across
    // recompositions for as long as that store lives.
    val uiModel = resolveViewModel(
        UpdateChallengeQuestionsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )

    // The delegated state is re-read on each recomposition, so loading and content changes redraw
    // the screen.
    val uiState by uiModel.uiState.collectAsStateWithLifecycle()

    // Lifecycle aware collect
    val uiEvent = uiModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector restarts only if the view model exposes a
    // different flow; repeatOnLifecycle stops collecting below STARTED and resumes when the screen
    // starts again.
    LaunchedEffect(key1 = uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UpdateChallengeQuestionsViewModel.UiEvent.NavigateBackWithSuccess ->
                            resultNavigator.navigateBack(result = true)
                    }
                }
            }
        }
    }

    // Screen
    DeepLinkWebContentScreen(
        isLoading = uiState.isLoading,
        data = uiState.webContentData,
        deeplinkFallbackUrl = null,
        onNavigateBack = navigator::navigateUp,
        onReload = uiModel::loadScreen,
        settings =
            DeepLinkWebContentSettings(
                topBarColors = DeepLinkWebContentTopBarColors.Light,
            ),
        shouldOverrideUrlLoading = { _, url ->
            if (Uri.parse(url).path.equals("/Mobile/ReturnToMobileWithCqSuccess", ignoreCase = true)) {
                // Only the path is compared, case-insensitively, so a URL ending in
                // /mobile/returntomobilewithcqsuccess?x=1 still matches; a URL with no path gives
                // null and does not match.
                uiModel.onChallengeQuestionsUpdateSuccess()
                // Returning true tells the web view the app has handled this URL, so the page is
                // not loaded.
                true
            } else {
                // Every other URL loads in the web view as usual.
                false
            }
        },
    )
}
