package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun RewardsPage(
    navigator: ScreenNavigator,
    result: DirectDepositNavigationResult,
) {
    // Pick the Koin scope the view model is resolved from
    val koinScope: Scope =
        if (RewardsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when no owner is provided.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // The store keeps one instance per class, so recompositions reuse the same view model.
    val viewModel: RewardsViewModel =
        resolveViewModel(
            RewardsViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            koinScope,
            null,
        )
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Collect ui events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on uiEvent, so collection restarts only if the view model hands out a different flow.
    // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it on
    // return, so no navigation or toast is triggered while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is RewardsViewModel.UiEvent.Navigate -> navigator.navigate(event.destination)
                    is RewardsViewModel.UiEvent.ShowMessage ->
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Runs once on first composition and again whenever result changes by equality, reloading bank
    // accounts for each new navigation result.
    LaunchedEffect(result) {
        viewModel.onRefreshBankAccounts()
    }

    // Passing the view model only as RewardsPageContract keeps the content away from the rest of
    // its API.
    RewardsPage(state = state, contract = viewModel)
}

@Composable
private fun RewardsPage(state: RewardsViewModel.UiState, contract: RewardsPageContract) {
    PctyScaffold(
        loading = state.isLoading,
        modifier =
            if (!state.isLoading) {
                Modifier.testTag(RecognitionAndRewardsTestIds.pageRewardsContentLoaded)
            } else {
                Modifier
            },
    ) {
        RewardsPageContent(state = state, contract = contract)
    }
}
