/*
 * Passes the chat message preview visibility choice straight to the user settings repository and
 * adds no logic of its own.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetChatMessagePreviewVisibleUseCase(
    private val userSettingsRepository: UserSettingsRepository
) {
    suspend operator fun invoke(enabled: Boolean) {
        userSettingsRepository.setIsChatMessagePreviewVisible(enabled = enabled)
    }
}
