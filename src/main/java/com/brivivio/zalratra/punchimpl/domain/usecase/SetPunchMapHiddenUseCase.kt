/*
 * Passes the requested hidden state of the punch map straight to the repository, adding no logic.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class SetPunchMapHiddenUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(isHidden: Boolean) {
        punchRepository.setPunchMapHidden(isHidden)
    }
}
