/*
 * Supplies the scaffold body for the trigger-notification screen. It picks a Koin scope and
 * resolves TriggerNotificationViewModel in the current ViewModelStoreOwner's store, so the same
 * instance is kept across recompositions. It then collects the view model's uiState in a
 * lifecycle-aware way. The collected state and the view model's handlers are passed to
 * TriggerNotificationScreenContent, with each handler reference remembered per view model so
 * recompositions receive the same lambdas. Composing this without a ViewModelStoreOwner in the
 * composition throws.
 */
package com.brivivio.zalratra.qaimpl.presentation.notification

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

//region TriggerNotificationScreen
@OptIn(KoinInternalApi::class)
internal val triggerNotificationScaffoldContent: @Composable BoxScope.() -> Unit = {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (TriggerNotificationViewModel::class is GlobalViewModel) {
        // The scope chosen here is the one resolveViewModel below uses to find the view model
        // definition and its dependencies.
        Injector.getGlobalScope()
    } else {
        // Otherwise resolution goes through the user session scope, so the view model's definition
        // has to be reachable from it.
        Injector.getUserSessionScope()
    }

    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val viewModel = resolveViewModel(
        vmClass = TriggerNotificationViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    TriggerNotificationScreenContent(
        state = uiState,
        onTitleChange = remember(viewModel) { viewModel::onTitleChange },
        onMessageChange = remember(viewModel) { viewModel::onMessageChange },
        onTypeChange = remember(viewModel) { viewModel::onTypeChange },
        onEntityIdChange = remember(viewModel) { viewModel::onEntityIdChange },
        onSendNotificationClick = remember(viewModel) { viewModel::onSendNotificationClick },
    )
}
//endregion
