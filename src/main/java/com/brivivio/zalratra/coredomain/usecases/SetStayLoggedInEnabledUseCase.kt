/*
 * Hands the stay-logged-in choice straight to the user settings repository, with no checks here.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetStayLoggedInEnabledUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {
    suspend operator fun invoke(enabled: Boolean) {
        userSettingsRepository.setStayLoggedInEnabled(enabled = enabled)
    }
}
