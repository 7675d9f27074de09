/*
 * Keeps the session user's personal and work email notification preferences in sync with the
 * server and exposes them as a flow. refreshState fetches the preferences, records them as the
 * last confirmed state and publishes them. setState publishes the new value at once, uploads it in
 * the shared scope, and restores the last confirmed value if the upload fails. Calls are ordered
 * through savingJob: refreshState waits for the running upload, and a new setState cancels it.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.profileimpl.data.remote.NotificationsApi
import com.brivivio.zalratra.profileimpl.data.remote.dto.NotificationRequestDto
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository.NotificationsState
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class NotificationPreferencesRepositoryImpl(
    private val notificationsApi: NotificationsApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val coroutineScope: CoroutineScope,
) : NotificationPreferencesRepository {

    /**
     * Starts null, so state emits nothing until a fetch or set supplies a value; rolling back
     * while savedState is still null also emits nothing.
     */
    private val _state = MutableStateFlow<NotificationsState?>(null)

    override val state: Flow<NotificationsState> = _state.filterNotNull()

    /**
     * Last value the server confirmed, written only by a successful fetch or upload and used as
     * the rollback target.
     */
    private var savedState: NotificationsState? = null

    /**
     * Only the latest upload is tracked; setState replaces it, and refreshState joins it.
     */
    private var savingJob: Job? = null

    override suspend fun refreshState(): Result<Unit> {
        // Wait for a pending upload so the fetched state is not stale
        savingJob?.join()
        return apiCall {
            // requireNotNull throws IllegalArgumentException when there is no session or identity
            // key.
            notificationsApi.getNotificationPreferences(requireNotNull(getUserSessionUseCase()?.identityKey))
        }
            .onSuccess { dto ->
                val newState = NotificationsState(
                    personalEmailEnabled = dto.personalEmailEnabled,
                    workEmailEnabled = dto.workEmailEnabled,
                )
                savedState = newState
                _state.value = newState
            }
            .map { }
    }

    /**
     * The upload runs in coroutineScope. The caller stays suspended until that job completes and is
     * resumed with the apiCall result, or with a failure if the job is cancelled first. A caller
     * that is cancelled itself stops waiting at once.
     */
    override suspend fun setState(state: NotificationsState): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            var result: Result<Unit>? = null
            // A cancelled earlier upload usually has no result yet, so its completion handler
            // resumes that caller with a failure.
            savingJob?.cancel()
            savingJob = coroutineScope.launch {
                // Published before the network call so collectors see the change immediately.
                _state.value = state

                apiCall {
                    notificationsApi.updateNotificationPreferences(
                        identityKey = requireNotNull(getUserSessionUseCase()?.identityKey),
                        notificationsRequest = NotificationRequestDto(
                            personalEmailEnabled = state.personalEmailEnabled,
                            workEmailEnabled = state.workEmailEnabled,
                        ),
                    )
                }.onSuccess {
                    // Only a confirmed upload moves the rollback target forward.
                    savedState = state
                }.onFailure {
                    // Roll back to the last state confirmed by the server
                    _state.value = savedState
                    // Failures are logged here and also returned to the caller as the failure
                    // Result.
                    Logger.warning(
                        "NotificationsRepository: Notifications state was not uploaded! ${it.message}",
                        LogCategory.Profile
                    )
                }.also { result = it }
            }.also { job ->
                job.invokeOnCompletion { cause ->
                    continuation.resume(result ?: Result.failure(cause ?: CancellationException()))
                }
            }
        }
}
