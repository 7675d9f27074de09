/*
 * Collects IsOnlineUseCase's flow into an OnlineStateCollector for this view model, suspending
 * until that flow completes.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase

internal suspend fun PortalBaseViewModel.observeOnlineState(isOnlineUseCase: IsOnlineUseCase) {
    isOnlineUseCase()
        .collect(OnlineStateCollector(this))
}
