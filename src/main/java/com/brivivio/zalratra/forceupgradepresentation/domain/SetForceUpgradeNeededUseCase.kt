package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository

/**
 * Marks in the repository that a force upgrade is needed.
 */
class SetForceUpgradeNeededUseCase(private val forceUpgradeRepository: ForceUpgradeRepository) {
    /**
     * This use case only sets the flag and takes no input.
     */
    suspend operator fun invoke() {
        forceUpgradeRepository.setForceUpgradeNeeded()
    }
}
