/*
 * Reads whether stay-logged-in settings are required, either once through the suspend invoke or
 * continuously through flow.
 */
package com.brivivio.zalratra.logindomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import kotlinx.coroutines.flow.Flow

class IsStayLoggedInSettingsRequiredUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {

    suspend operator fun invoke(): Boolean = userSettingsRepository.isStayLoggedInSettingsRequired()

    /**
     * Initialised once at construction, so every access returns the same flow instance.
     */
    val flow: Flow<Boolean> = userSettingsRepository.isStayLoggedInSettingsRequiredFlow()
}
