/*
 * Composable that hosts the in-app review view model and forwards its ShowInAppReview events to
 * the caller's navigation callback. Content resolves the view model through Koin against the
 * current ViewModelStoreOwner, then collects uiEvent only while the lifecycle is at least STARTED.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.inappreview.presentation.InAppReviewObserver
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

internal class InAppReviewObserverImpl() : InAppReviewObserver {
    @Composable
    override fun Content(onNavigateToReviewPrompt: () -> Unit) {
        // Picks the Koin scope the view model is resolved from
        val scope = if (InAppReviewObserverViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // Throws IllegalStateException with this message when composition provides no owner,
        // because the view model needs a store to live in.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // With a null key the instance is stored under the class's default key, so recompositions
        // against the same store reuse one view model.
        val viewModel = resolveViewModel(
            vmClass = InAppReviewObserverViewModel::class,
            viewModelStore = viewModelStoreOwner.viewModelStore,
            key = null,
            extras = defaultExtras(viewModelStoreOwner),
            qualifier = null,
            scope = scope,
            parameters = null
        )
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the flow instance, so the effect restarts only if the view model exposes a
        // different flow.
        LaunchedEffect(uiEvent) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
            // returns, so no navigation fires while the screen is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    launch {
                        when(event) {
                            is InAppReviewObserverViewModel.UiEvent.ShowInAppReview -> {
                                onNavigateToReviewPrompt()
                            }
                        }
                    }
                }
            }
        }
    }
}
