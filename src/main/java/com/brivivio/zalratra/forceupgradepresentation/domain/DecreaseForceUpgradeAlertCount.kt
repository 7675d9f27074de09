/*
 * Records one showing of the alert: it first lowers the stored count of times left to show, then
 * resets the remaining-days value through the reset use case.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class DecreaseForceUpgradeAlertCount(
    private val resetForceUpgradeAlertRemainingDaysUserCase: ResetForceUpgradeAlertRemainingDaysUserCase,
    private val userSettingsRepository: UserSettingsRepository,
) {

    suspend operator fun invoke() {
        userSettingsRepository.decreaseForceUpgradeAlertTimesToShow()
        resetForceUpgradeAlertRemainingDaysUserCase()
    }

}
