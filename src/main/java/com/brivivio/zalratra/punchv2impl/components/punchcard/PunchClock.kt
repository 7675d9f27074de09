/*
 * Shows the current time as text, read from PunchClockViewModel's UI state. In previews a fixed
 * state is used and no injection runs. Otherwise the view model is resolved through Koin from the
 * owner's ViewModelStore within the chosen scope, and its uiState flow is collected so that each
 * emitted state recomposes the text.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PunchClock() {
    // LocalInspectionMode is true in previews, so this branch skips scope lookup and view model
    // resolution and shows fixed sample text.
    val state = if (LocalInspectionMode.current) {
        PunchClockViewModel.UiState(
            timeFormatted = "11:45:05 PM UTC"
        )
    } else {
        // Global view models are resolved from the global scope, all others from the user session scope
        val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(PunchClockViewModel::class.java)) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // Throws IllegalStateException when no owner is provided, because resolveViewModel needs
        // both its store and its default extras.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = resolveViewModel(
            vmClass = PunchClockViewModel::class,
            viewModelStore = viewModelStoreOwner.viewModelStore,
            key = null,
            extras = defaultExtras(viewModelStoreOwner),
            qualifier = null,
            scope = scope,
            parameters = null
        )
        // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and
        // picks up the latest state again once it resumes.
        viewModel.uiState.collectAsStateWithLifecycle().value
    }

    Text(
        text = state.timeFormatted,
        color = legacyBlack,
        style = legacyBody2Regular
    )
}
