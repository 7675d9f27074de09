/*
 * Resets the stored force-upgrade remaining days by writing Long.MIN_VALUE through the repository,
 * without suspending.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository

class ResetForceUpgradeAlertRemainingDaysUserCase(
    private val forceUpgradeRepository: ForceUpgradeRepository
) {

    operator fun invoke() {
        forceUpgradeRepository.updateForceUpgradeRemainingDays(Long.MIN_VALUE)
    }
}
