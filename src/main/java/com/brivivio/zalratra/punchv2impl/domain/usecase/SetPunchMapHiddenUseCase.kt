/*
 * Passes the caller's hidden flag straight to the punch repository, so the map can be hidden or
 * shown again.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class SetPunchMapHiddenUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(isHidden: Boolean) =
        punchRepository.setPunchMapHidden(isHidden)
}
