/*
 * Gives the stay-logged-in setting from UserSettingsRepository both as a one-shot suspend read and
 * as a flow whose value may be null.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import kotlinx.coroutines.flow.Flow

class IsStayLoggedInEnabledUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {
    suspend operator fun invoke(): Boolean {
        return userSettingsRepository.isStayLoggedInEnabled()
    }

    val flow: Flow<Boolean?> = userSettingsRepository.isStayLoggedInEnabledFlow()
}
