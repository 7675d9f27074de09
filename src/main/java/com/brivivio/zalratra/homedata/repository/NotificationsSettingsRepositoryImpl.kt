/*
 * Publishes the user's work and personal email notification settings as a flow and keeps them in
 * step with the notifications API. setState shows the new values at once, uploads them in a
 * background job and falls back to the last confirmed values if the upload fails. A newer setState
 * cancels any pending upload, and refreshState waits for that upload before it fetches.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.homedata.remote.NotificationsApi
import com.brivivio.zalratra.homedata.remote.dto.NotificationRequestDto
import com.brivivio.zalratra.homedata.repository.NotificationsSettingsRepository.NotificationsState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationsSettingsRepositoryImpl(
    private val notificationsApi: NotificationsApi,
    private val userSessionRepository: UserSessionRepository,
    private val coroutineScope: CoroutineScope,
) : NotificationsSettingsRepository {

    // Nullable until first set is called -> will eventually be filtered out
    private val _state = MutableStateFlow<NotificationsSettingsRepository.NotificationsState?>(null)
    /**
     * Collectors get nothing until refreshState or setState first stores a value.
     */
    override val state: Flow<NotificationsSettingsRepository.NotificationsState> = _state.filterNotNull()

    override suspend fun refreshState(): Result<Unit> {
        // Joining first keeps the fetch from racing a pending upload and reading values that the
        // upload is about to replace.
        savingJob?.join()

        return apiCall {
            val session = userSessionRepository.getUserSession()
            notificationsApi.getNotificationPreferences(requireNotNull(session?.identityKey))
        }.map {
            // Holds the values the server has confirmed; a failed upload rolls back to these.
            savedState = NotificationsState(
                workEmailEnabled = it.workEmailEnabled,
                personalEmailEnabled = it.personalEmailEnabled,
            )
            _state.value = savedState
        }
    }

    private var savingJob: Job? = null
    private var savedState: NotificationsState? = null

    override suspend fun setState(state: NotificationsSettingsRepository.NotificationsState): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            var uploaded: Result<Unit>? = null
            // Only the newest state is uploaded, and the cancelled job's caller resumes with a
            // failure through its completion handler.
            savingJob?.cancel()

            savingJob = coroutineScope.launch {
                // Published before the upload so that observers see the change at once.
                _state.value = state

                val result = apiCall {
                    val session = userSessionRepository.getUserSession()
                    notificationsApi.updateNotificationPreferences(
                        requireNotNull(session?.identityKey),
                        NotificationRequestDto(
                            workEmailEnabled = state.workEmailEnabled,
                            personalEmailEnabled = state.personalEmailEnabled
                        )
                    )
                }

                if (result.isSuccess) {
                    savedState = state
                }

                result.exceptionOrNull()?.let {
                    // If no upload or fetch has succeeded yet, savedState is null and state
                    // filters it out, so observers keep the unconfirmed value.
                    _state.value = savedState
                    Logger.warning(
                        "NotificationsRepository: Notifications state was not uploaded! " + it.message,
                        LogCategory.General
                    )
                }

                // Stays null when the job is cancelled before it reaches this line.
                uploaded = result
            }.also { job ->
                // Hands the upload result back to the suspended setState caller, or a failure if a
                // newer setState cancelled the job first.
                job.invokeOnCompletion { cause ->
                    continuation.resume(uploaded ?: Result.failure(cause ?: CancellationException()))
                }
            }
        }
}
