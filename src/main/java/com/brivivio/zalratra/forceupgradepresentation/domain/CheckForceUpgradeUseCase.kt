/*
 * Use case that forwards the force-upgrade check to the repository, passing forceRefresh through
 * unchanged.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository

class CheckForceUpgradeUseCase(
    private val forceUpgradeRepository: ForceUpgradeRepository,
) {
    suspend operator fun invoke(forceRefresh: Boolean) {
        forceUpgradeRepository.checkForceUpgrade(forceRefresh)
    }
}
