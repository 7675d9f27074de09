/*
 * Suspending use case that returns the internal toggle data, delegating entirely to the user
 * settings repository when invoked as a function.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.coredata.local.InternalTogglesData
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class GetTogglesUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {

    suspend operator fun invoke(): InternalTogglesData = userSettingsRepository.getInternalToggles()
}
