package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeType

/**
 * Updates the last time either an App or OS upgrade alert has been shown.
 * It also resets the matching force upgrade alert data. */
internal class SetForceUpgradeShownUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val forceUpgradeRepository: ForceUpgradeRepository
) {
    suspend operator fun invoke(forceUpgradeType: ForceUpgradeType) {
        // Each type touches only its own last-shown time and alert data, so showing one alert
        // leaves the other's state untouched.
        when (forceUpgradeType) {
            ForceUpgradeType.Os -> {
                // The time is saved before the reset. If saving throws, the reset does not run.
                userSettingsRepository.saveForceOsUpgradeLastShownTime()
                forceUpgradeRepository.resetForceOsUpgradeAlertData()
            }
            ForceUpgradeType.App -> {
                userSettingsRepository.saveForceAppUpgradeLastShownTime()
                forceUpgradeRepository.resetForceAppUpgradeAlertData()
            }
        }
    }
}
