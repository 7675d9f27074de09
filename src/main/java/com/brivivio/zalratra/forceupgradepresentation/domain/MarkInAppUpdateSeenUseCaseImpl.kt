/*
 * Implements MarkInAppUpdateSeenUseCase by asking the repository to record the in-app update as
 * seen. It returns nothing and adds no logic.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository

class MarkInAppUpdateSeenUseCaseImpl(private val inAppUpdatesRepository: InAppUpdatesRepository) :
    MarkInAppUpdateSeenUseCase {

    override suspend operator fun invoke() {
        inAppUpdatesRepository.markInAppUpdateUpdateSeen()
    }
}
