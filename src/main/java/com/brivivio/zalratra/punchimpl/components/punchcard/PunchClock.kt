/*
 * Shows one line of text with the formatted time from a PunchClockViewModel. In inspection mode it
 * skips dependency injection and shows a fixed state. Otherwise it resolves the view model through
 * Koin against the nearest ViewModelStoreOwner and a chosen Koin scope, then reads its uiState
 * flow in a lifecycle-aware way.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular

import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Component that displays the current time formatted by its own [PunchClockViewModel].
 */
@Composable
fun PunchClock() {
    val uiState = if (LocalInspectionMode.current) {
        // Preview shows a hard-coded UiState object
        PunchClockViewModel.UiState(timeFormatted = "11:45:05 PM UTC")
    } else {
        val scope: Scope = if (PunchClockViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // Throws IllegalStateException when no owner is present in the composition, because the
        // view model needs a store that keeps it across recompositions.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The arguments are positional: no key, default creation extras from the owner, no
        // qualifier, the chosen scope and no parameters. Resolving against the same store returns
        // the same instance on later recompositions.
        val punchClockViewModel = resolveViewModel(
            PunchClockViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            scope,
            null,
        )
        // Collection pauses while the lifecycle is below STARTED, and each new state triggers a
        // recomposition that redraws the text.
        punchClockViewModel.uiState.collectAsStateWithLifecycle().value
    }

    Text(
        text = uiState.timeFormatted,
        color = legacyBlack,
        style = legacyBody2Regular
    )
}
