package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

import kotlinx.coroutines.flow.Flow

class IsChatMessagePreviewVisibleUseCase(
    private val userSettingsRepository: UserSettingsRepository
) {
    /**
     * Returns the repository flow as is, with no mapping or default.
     */
    operator fun invoke(): Flow<Boolean> = userSettingsRepository.isChatMessagePreviewVisible()
}
