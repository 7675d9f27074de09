/*
 * Keeps a portal view preloaded off-screen while the portal service's preloading flag is set. The
 * composable registers the view model factory in Koin on first use and resolves the view model. It
 * then collects the UI state and either hosts the view at zero height or releases it. Leaving
 * composition destroys the view.
 */
package com.brivivio.zalratra

import android.view.ViewGroup
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import timber.log.Timber

@Composable
fun PortalPreloader(
    injector: Injector,
) {
    // Register the view model factory only once per Koin application
    if (!injector.koinApp.koin.containsDefinition(PortalPreloaderViewModel::class)) {
        // The factory resolves the view model's PortalService from Koin through get().
        injector.modules(
            module {
                InjectorModuleDefinition(
                    this.module.viewModel {
                        PortalPreloaderViewModel(
                            portalService = get(),
                        )
                    }
                )
            }
        )
    }

    // The view model is resolved from the global scope or the user session scope, chosen by an
    // is-check on the class reference.
    val scope = if (PortalPreloaderViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel: PortalPreloaderViewModel = koinViewModel(scope = scope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Destroys the view when this composable leaves composition or the view model instance
    // changes.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.destroyPortalView()
        }
    }

    if (uiState.shouldPreloading) {
        // Zero height lets the view attach and load without taking layout space.
        val mod = Modifier.height(0.dp)
        AndroidView(
            modifier = mod,
            factory = { context ->
                viewModel.getPortalView(context).also { view ->
                    (view.parent as? ViewGroup)?.let {
                        it.removeView(view)
                        Timber.d("[PortalPreloader]::[PortalView was removed from its parent]")
                    }
                }
            },
        )
    } else {
        // Runs on every recomposition while the flag is false, not only on the transition from
        // true.
        viewModel.releasePortalView()
    }

}
