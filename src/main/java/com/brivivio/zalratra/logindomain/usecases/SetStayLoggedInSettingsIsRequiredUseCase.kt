/*
 * Writes the given flag through the user settings repository as the
 * stay-logged-in-settings-required value, suspending until the call returns.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetStayLoggedInSettingsIsRequiredUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {
    suspend operator fun invoke(newData: Boolean) {
        userSettingsRepository.setStayLoggedInSettingsIsRequired(newData)
    }
}
