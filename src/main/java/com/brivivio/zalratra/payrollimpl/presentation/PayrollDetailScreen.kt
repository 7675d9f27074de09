package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchesScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PayrollDetailScreen(
    navigator: ScreenNavigator,
    resultRecipient: ResultRecipient<PayrollBatchesScreenDestination, Boolean>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PayrollDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolved against the owner's ViewModelStore, so recompositions get the same instance rather
    // than a new one.
    val model = resolveViewModel(
        PayrollDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on model so the same callback instance is reused across recompositions.
    val onPullToRefreshResult = remember(model) {
        { refresh: Boolean ->
            if (refresh) {
                model.onPullToRefresh()
            }
        }
    }

    // Result from PayrollBatchesScreen; true triggers a refresh, false is ignored.
    resultRecipient.onNavResultValue(onPullToRefreshResult)

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                navigator.navigate(it)
            }
        }
    }

    PayrollDetailScreenContent(
        state = uiState,
        onBack = navigator::navigateUp,
        onPullToRefresh = model::onPullToRefresh,
        onRefreshButtonClick = model::onRefreshButtonClick,
        onContinueToSubmitClick = model::onContinueToSubmitClick,
        onGrossEarningsCardClick = model::onGrossEarningsCardClick,
        onCashRequirementsCardClick = model::onCashRequirementsCardClick,
        onBatchesCardClick = model::onBatchesCardClick,
        onNavigate = navigator::navigate
    )
}
