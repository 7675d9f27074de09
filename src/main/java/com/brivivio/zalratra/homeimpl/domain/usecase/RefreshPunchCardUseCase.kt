/*
 * Refreshes the punch card through whichever punch implementation the async-punch flag selects;
 * both implementations share a name, so they are imported under legacy and V2 aliases.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardLegacyUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardV2UseCase

class RefreshPunchCardUseCase(
    private val refreshPunchCardLegacyUseCase: RefreshPunchCardLegacyUseCase,
    private val refreshPunchCardV2UseCase: RefreshPunchCardV2UseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase
) {
    /**
     * Exactly one refresh runs per call, and invoke completes only after that refresh returns;
     * nothing is returned to the caller.
     */
    suspend operator fun invoke() {
        if (isAsyncPunchEnabledUseCase()) {
            refreshPunchCardV2UseCase()
        } else {
            refreshPunchCardLegacyUseCase()
        }
    }
}
