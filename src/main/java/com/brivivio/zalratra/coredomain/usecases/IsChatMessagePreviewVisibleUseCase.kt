package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class IsChatMessagePreviewVisibleUseCase(
    private val userSettingsRepository: UserSettingsRepository
) {
    /**
     * Returns the repository flow with no mapping or default; a null, which the repository
     * does not emit, is dropped.
     */
    operator fun invoke(): Flow<Boolean> = userSettingsRepository.isChatMessagePreviewVisible().filterNotNull()
}
