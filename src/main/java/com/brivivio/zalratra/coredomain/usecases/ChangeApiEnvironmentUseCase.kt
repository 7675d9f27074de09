package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class ChangeApiEnvironmentUseCase constructor(
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val userSessionRepository: UserSessionRepository,
    private val userSettingsRepository: UserSettingsRepository
) {
    /**
     * Passes the repository's flow through so observers hear of each environment switch.
     */
    val onChangeApiEnvironmentEvent: Flow<ApiEnvironment> =
        apiEnvironmentRepository.onChangeApiEnvironmentEvent

    /**
     * Settings are cleared and the session is logged out before the switch, so nothing from the
     * old environment carries into the new one; the repository keeps no empty session to store.
     */
    suspend operator fun invoke(apiEnvironment: ApiEnvironment) {
        userSettingsRepository.clearUserSettings()
        userSessionRepository.logoutUser(isManualAction = true)
        // Short pause after ending the session before switching the environment
        delay(200)
        apiEnvironmentRepository.changeApiEnvironment(apiEnvironment)
    }
}
