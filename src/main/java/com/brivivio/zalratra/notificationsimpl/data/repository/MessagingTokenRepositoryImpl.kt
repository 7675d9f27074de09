/*
 * Registers the device's messaging token with the backend by enqueuing one uniquely named
 * WorkManager job. The job is enqueued when registerToken is called and whenever the session's
 * company code, employee id or app version changes. Session changes are watched in the supplied
 * scope from construction, unless a test run is detected. Both paths end in register, whose
 * REPLACE policy leaves only the latest request queued.
 */
package com.brivivio.zalratra.notificationsimpl.data.repository

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.brivivio.zalratra.base.UiAutomationRegistry
import com.brivivio.zalratra.notificationsimpl.data.MessagingTokenRegistrarWorker
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenProvider
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MessagingTokenRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val messagingTokenProvider: MessagingTokenProvider,
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope,
) : MessagingTokenRepository {

    init {
        // Bypass listener during tests.
        if (!UiAutomationRegistry.isRunningTest()) {
            listenForChanges()
        }
    }

    override suspend fun registerToken(token: String) {
        // Without a current session nothing is enqueued; the session's companyCode is passed as
        // the worker's companyId.
        getUserSessionUseCase()?.also { register(token, it.companyCode, it.employeeId, it.appVersion) }
    }

    private fun listenForChanges() {
        getUserSessionUseCase
            .getUserSessionFlow()
            .filterNotNull()
            .filter { it.legacyIdpAuthorization.isNotEmpty() }
            .distinctUntilChangedBy { Pair(it.companyCode, it.employeeId) to it.appVersion }
            .onEach { userSession ->
                messagingTokenProvider.provideMessagingToken()?.also {
                    register(
                        it,
                        userSession.companyCode,
                        userSession.employeeId,
                        userSession.appVersion
                    )
                }
            }
            .launchIn(coroutineScope)
    }

    private fun register(
        token: String,
        companyId: String,
        employeeId: String,
        appVersion: String
    ) {
        // The fixed name plus REPLACE means a second call replaces any unfinished job with this
        // name. Two quick triggers therefore leave only the latest token and session values to be
        // sent.
        workManager.enqueueUniqueWork(
            "MessagingTokenRegistrationWorker",
            ExistingWorkPolicy.REPLACE,
            MessagingTokenRegistrarWorker.create(
                token = token,
                companyId = companyId,
                employeeId = employeeId,
                appVersion = appVersion
            )
        )
    }
}
