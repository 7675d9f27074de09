/*
 * Fetches the internal toggles by delegating to the user settings repository, suspending until it
 * answers.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.local.InternalTogglesData
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class GetTogglesUseCase(private val userSettingsRepository: UserSettingsRepository) {

    suspend operator fun invoke(): InternalTogglesData = userSettingsRepository.getInternalToggles()

}
