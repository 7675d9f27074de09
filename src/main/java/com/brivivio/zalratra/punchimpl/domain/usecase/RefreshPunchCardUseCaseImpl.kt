package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

public class RefreshPunchCardUseCaseImpl(
    private val punchRepository: PunchRepository,
) : RefreshPunchCardUseCase {
    /**
     * These run one after the other. The punch state is refreshed first, then the missed-punch
     * count is fetched anew, not served from the cache.
     */
    override suspend operator fun invoke() {
        punchRepository.refreshPunchState()
        punchRepository.refreshMissedPunchCount(useCache = false)
    }
}
