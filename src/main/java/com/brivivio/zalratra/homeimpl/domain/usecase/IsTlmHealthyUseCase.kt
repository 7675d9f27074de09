/*
 * Exposes a Boolean flow that reports TLM health, taken from the V2 source when async punch is
 * enabled and from the legacy source otherwise.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.usecase.IsTlmHealthyLegacyUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsTlmHealthyV2UseCase

import kotlinx.coroutines.flow.Flow

class IsTlmHealthyUseCase(
    val isTlmHealthyLegacyUseCase: IsTlmHealthyLegacyUseCase,
    val isTlmHealthyV2UseCase: IsTlmHealthyV2UseCase,
    val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase
) {
    /**
     * The source is fixed when invoke runs, and its flow is returned unchanged, with no mapping or
     * filtering.
     */
    suspend operator fun invoke(): Flow<Boolean> =
        if (isAsyncPunchEnabledUseCase()) {
            isTlmHealthyV2UseCase()
        } else {
            isTlmHealthyLegacyUseCase()
        }
}
