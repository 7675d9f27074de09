/*
 * Adapts PortalService for the preloader composable. The service's preloading flag becomes a
 * StateFlow of UiState, and view creation, release and destruction are forwarded to the service
 * unchanged.
 */
package com.brivivio.zalratra

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class PortalPreloaderViewModel(
    private val portalService: PortalService,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val shouldPreloading: Boolean = false
    )

    /**
     * Eager sharing starts collecting when the view model is created, so the state is ready before
     * the UI subscribes; until the service emits, it holds the default with preloading off.
     */
    val uiState: StateFlow<UiState> = portalService.shouldPreloading
        .map { shouldPreloading ->
            UiState(shouldPreloading = shouldPreloading)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /**
     * Each call asks the service again, which may return the same view instance.
     */
    fun getPortalView(context: Context): View = portalService.getViewForPreload(context)
    fun releasePortalView() = portalService.releasePortalView()
    fun destroyPortalView() = portalService.destroyPortalView()

}
