package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun updateUnreadMessageCount(
    uiState: State<PortalBaseViewModel.UiState>,
    portalCommunicator: MutableState<PortalService.CommunicatorProxy?>,
) {
    when {
        // Nothing is sent until the app is ready, or while no communicator is set.
        uiState.value.isAppReady -> {
            // A null count is sent as 0, and the badge is hidden when chat is off.
            portalCommunicator.value?.onShowUnreadMessageCount(
                unreadMessageCount = uiState.value.unreadMessageCount ?: 0,
                isChatDisabled = !uiState.value.isChatFeatureEnabled,
            )
        }
    }
}
