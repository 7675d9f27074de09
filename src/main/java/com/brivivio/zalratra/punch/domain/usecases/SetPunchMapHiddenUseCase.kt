/*
 * Passes the map-hidden flag to the repository and returns whatever that suspending call returns.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository

class SetPunchMapHiddenUseCase(private val repository: PunchRepository) {
    suspend operator fun invoke(isHidden: Boolean) = repository.setPunchMapHidden(isHidden)
}
