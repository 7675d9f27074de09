package com.brivivio.zalratra

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import io.ionic.portals.PortalView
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
     * Eagerly collects from creation; until the service emits, the state reports no preloading.
     */
    val uiState: StateFlow<UiState> = portalService.shouldPreloading
        .map { shouldPreloading ->
            UiState(shouldPreloading = shouldPreloading)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /**
     * Throws NullPointerException when the preload view carries no ionic portal view.
     */
    fun getPortalView(context: Context): PortalView = portalService.getViewForPreload(context).ionicPortalView!!
    fun releasePortalView() = portalService.releasePortalView()
    fun destroyPortalView() = portalService.destroyPortalView()

}
