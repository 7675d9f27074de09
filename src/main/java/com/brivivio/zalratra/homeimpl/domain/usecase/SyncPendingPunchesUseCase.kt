/*
 * Routes syncing of pending punches to the async or legacy punch implementation, chosen by
 * IsAsyncPunchEnabledUseCase.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase

class SyncPendingPunchesUseCase(
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
    private val syncPendingAsyncPunchesUseCase: com.brivivio.zalratra.punchv2.domain.usecase.SyncPendingPunchesUseCase,
    private val syncPendingLegacyPunchesUseCase: com.brivivio.zalratra.punch.domain.usecase.SyncPendingPunchesUseCase,
) {
    suspend operator fun invoke() {
        // Checked on every call, so a changed setting applies from the next sync.
        if (isAsyncPunchEnabledUseCase()) {
            syncPendingAsyncPunchesUseCase.invoke()
        } else {
            syncPendingLegacyPunchesUseCase()
        }
    }
}
