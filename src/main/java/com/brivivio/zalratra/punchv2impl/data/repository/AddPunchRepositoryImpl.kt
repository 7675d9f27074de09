/*
 * Stores punch requests in a local database, schedules their submission with WorkManager, and
 * sends single punches to the punch API. addPunch writes an entity scoped to the selected API
 * environment and to the company and employee of the logged-in session. An online punch runs as a
 * unique chain of AddPunchWorker then AddPunchRetryWorker, and the call suspends until that work
 * finishes; an offline punch only schedules the shared retry work. submitOnlinePunch and
 * submitOfflinePunches both go through submitPunch, which on success marks the punch as processing
 * in PunchCoreRepository and starts a status check. Pending counts and lists are queried again
 * each time the user session emits.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2impl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.entity.toActivity
import com.brivivio.zalratra.punchv2impl.data.database.entity.toEntity
import com.brivivio.zalratra.punchv2impl.data.dto.mapToAddPunchRequestDto
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchRetryWorker
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchWorker
import com.brivivio.zalratra.punchv2impl.data.worker.mapToDomain
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import com.brivivio.zalratra.punchv2impl.domain.model.mapToLocation
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.datetime.Instant
import java.util.UUID
import kotlin.time.Duration.Companion.minutes

/**
 * Response header that submitPunch reads after a successful create; the text after its last slash
 * is passed to checkPunchStatusAsync as the transaction id.
 */
internal const val PUNCH_LOCATION_HEADER = "Location"

/**
 * One object serves three roles over the same DAO and WorkManager: the caller-facing repository,
 * the scheduler, and the repository that submits, updates and removes stored entities.
 */
internal class AddPunchRepositoryImpl(
    internal val apiEnvironmentRepository: ApiEnvironmentRepository,
    internal val dao: PunchRequestDao,
    private val punchApi: PunchApi,
    private val repository: PunchCoreRepository,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    private val timeProvider: TimeProvider,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val workManager: WorkManager
) : AddPunchRepository, AddPunchScheduler, AddPunchWorkerRepository {
    /**
     * The buffer is unlimited, so a send waits for no reader. receiveAsFlow hands each event to
     * only one collector, even when several collect punchSenderV2Events.
     */
    private val punchWorkerEvents = Channel<PunchSenderV2Event>(Channel.UNLIMITED)
    override val punchSenderV2Events: Flow<PunchSenderV2Event> = punchWorkerEvents.receiveAsFlow()

    /**
     * Only non-null stored instants are emitted; submitOfflinePunches writes this value after a
     * batch succeeds. The start log is written once for each new collector.
     */
    override val lastOfflinePunchSync: Flow<Instant> =
        punchSettingsStorage.flow<Instant>(PunchSettingsStorageKeyFor.LastOfflinePunchSync)
            .filterNotNull()
            .onStart {
                Logger.info(
                    message = "AddPunchRepositoryImpl#lastOfflinePunchSyncStart",
                    category = LogCategory.PunchV2
                )
            }

    /**
     * flatMapLatest drops the count query of the previous session as soon as a new session value
     * arrives. A null session or a logged-out user yields a single 0.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val pendingPunchesCount: Flow<Int> =
        getUserSessionUseCase.getUserSessionFlow()
            .flatMapLatest { userSession ->
                if (userSession?.isUserLoggedIn == true) {
                    // The API environment is read once, when the session emits, and is not
                    // observed; the query keeps that environment until the next session emission.
                    dao.countFlow(
                        environment = apiEnvironmentRepository.selectedApiEnvironment,
                        companyCode = userSession.companyCode,
                        employeeId = userSession.employeeId
                    )
                } else {
                    flowOf(0)
                }
            }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val pendingPunches: Flow<List<PendingPunchActivity>> =
        getUserSessionUseCase.getUserSessionFlow()
            .flatMapLatest { userSession ->
                if (userSession?.isUserLoggedIn == true) {
                    // Entities are mapped to PendingPunchActivity again on each database emission;
                    // a logged-out or null session yields one empty list.
                    dao.getAllPendingFlow(
                        environment = apiEnvironmentRepository.selectedApiEnvironment,
                        companyCode = userSession.companyCode,
                        employeeId = userSession.employeeId
                    ).map { targetEntities -> targetEntities.map { it.toActivity() } }
                } else {
                    flowOf(emptyList())
                }
            }

    /**
     * With the unlimited channel, the send completes at once and does not wait for a collector.
     */
    override suspend fun sendPunchWorkerEvent(event: PunchSenderV2Event) {
        punchWorkerEvents.trySendBlocking(event)
    }

    override suspend fun getByIdentity(identity: UUID): PunchRequestEntity? {
        // With no session, or with a logged-out user, the method logs and returns null without
        // querying the database.
        val userSession = getUserSessionUseCase()?.takeIf { it.isUserLoggedIn } ?: run {
            Logger.warning(
                message = "Failed to get user session, PunchRepositoryImpl#getByIdentity",
                category = LogCategory.PunchV2
            )
            return null
        }

        // The current time is passed to the query along with the identity; addPunch sets each
        // entity's expiresAt to five minutes after it is created.
        return dao.getByIdentity(
            environment = apiEnvironmentRepository.selectedApiEnvironment,
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            identity = identity,
            now = timeProvider.now()
        )
    }

    /**
     * A missing or logged-out session gives an empty list, not an error.
     */
    override suspend fun getPendingPunches(): List<PunchRequestEntity> =
        getUserSessionUseCase()?.takeIf { it.isUserLoggedIn }?.let { userSession ->
            dao.getAllPending(
                environment = apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = userSession.companyCode,
                employeeId = userSession.employeeId
            )
        } ?: emptyList()

    override suspend fun syncPendingPunches() {
        Logger.info(
            message = "AddPunchRepositoryImpl#syncPendingPunches",
            category = LogCategory.PunchV2
        )

        // REPLACE cancels any queued or running work under this name and enqueues a new retry
        // worker. addPunch uses the same name for offline punches, so both paths share one retry
        // chain.
        workManager.enqueueUniqueWork(
            "add_offline_punches",
            ExistingWorkPolicy.REPLACE,
            AddPunchRetryWorker.create()
        )
    }

    override suspend fun addPunch(
        punch: PunchFlowData,
        type: LocalPunchType
    ): AddPunchResult {
        // A missing or logged-out session returns an Error result before anything is written or
        // scheduled.
        val userSession = getUserSessionUseCase.invoke()
            ?.takeIf { userSession -> userSession.isUserLoggedIn }
            ?: return AddPunchResult.Error("No user session!")

        // expiresAt is now() plus 300000, the five minutes in milliseconds. Offline conversion is
        // allowed only when the cached mobile policy enables disconnected punches; with no policy
        // loaded yet it is false.
        val entity = punch.toEntity(
            type = type,
            environment = apiEnvironmentRepository.selectedApiEnvironment,
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            expiresAt = timeProvider.now() + 5.minutes.inWholeMilliseconds,
            isOfflineConvertible = repository.mobilePolicy.value?.isDisconnectedPunchEnabled
                ?: false
        )

        // The row is written before any work is enqueued, so it already exists in the database
        // when the work starts.
        dao.insert(entity = entity)

        // Online punches get unique work named after the punch identity; REPLACE restarts a chain
        // already queued for the same identity. The work is then looked up by punch.identity,
        // which relies on AddPunchWorker.create using that identity as the request id. The call
        // suspends until the work reaches a finished state and returns its output decoded by
        // mapToDomain.
        if (entity.metadata.type == LocalPunchType.Online) {
            // enqueue online punch
            workManager.beginUniqueWork(
                "add_punch_${punch.identity}",
                ExistingWorkPolicy.REPLACE,
                AddPunchWorker.create(punch.identity)
            ).then(AddPunchRetryWorker.create())
                .enqueue()

            // now observe it
            return workManager.getWorkInfoByIdFlow(punch.identity)
                .cancellable()
                .filterNotNull()
                .first { workInfo -> workInfo.state.isFinished }
                .outputData
                .mapToDomain()
        }

        // enqueue offline sync worker
        workManager.enqueueUniqueWork(
            "add_offline_punches",
            ExistingWorkPolicy.REPLACE,
            AddPunchRetryWorker.create()
        )

        // Offline punches are left to the retry worker, and the caller gets Scheduled without
        // waiting for any submission.
        return AddPunchResult.Scheduled
    }

    override suspend fun updatePunch(entity: PunchRequestEntity) {
        // The DAO decides which stored row is replaced.
        dao.update(entity)
    }

    override suspend fun updatePunches(entities: List<PunchRequestEntity>) {
        dao.update(entities)
    }

    override suspend fun removePunch(entity: PunchRequestEntity) {
        // Deletion uses only the identity, so the stored row with that identity is removed
        // whatever its other fields hold.
        dao.delete(entity.metadata.identity)
    }

    override suspend fun removePunches(entities: List<PunchRequestEntity>) {
        dao.delete(entities.map { it.metadata.identity })
    }

    /**
     * Submits one entity and returns its AddPunchResult inside apiCall's Result.
     */
    override suspend fun submitOnlinePunch(entity: PunchRequestEntity): Result<AddPunchResult> =
        apiCall { submitPunch(entity) }

    override suspend fun submitOfflinePunches(entities: List<PunchRequestEntity>): Result<Unit> {
        // Entities are posted one after another. A rejected response for one entity yields
        // AddPunchResult.Error rather than an exception, so it does not stop the batch or the
        // success branch. Only an exception ends the whole call, and then the sync time is not
        // stored.
        return apiCall { entities.map { entity -> submitPunch(entity) } }.onSuccess {
            punchSettingsStorage.store(
                PunchSettingsStorageKeyFor.LastOfflinePunchSync,
                timeProvider.instant
            )
        }.mapToUnit()
    }

    /**
     * Shared by the online and offline submit paths and by submitOnlinePunchAttempt.
     */
    internal suspend fun submitPunch(entity: PunchRequestEntity): AddPunchResult {
        val monitor = PerformanceMonitor
        val trace: Trace = Trace.PunchSubmit.AddPunch
        // the add punch trace runs under the punch submit trace until the call completes
        monitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        // The finally block completes the trace on every exit, including exceptions thrown by the
        // session lookup or the API call.
        try {
            Logger.info(
                message = "PunchRepositoryImpl#submitPunch",
                category = LogCategory.PunchV2
            )

            // Without a session this throws before any request is built, so nothing is sent.
            val userSession = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            // The stored entity becomes the request body; the session's company code and employee
            // id go to the API as separate arguments.
            val request = entity.mapToAddPunchRequestDto()

            val response = punchApi.createPunch(
                userSession.companyCode,
                userSession.employeeId,
                request
            )

            return if (response.isSuccessful) {
                // On success, the cached punch state is set to Pending with this entity's type and
                // cost centers before the status check starts.
                repository.markPunchAsProcessing(entity)

                // Example: a header value ending in "/items/42" yields "42". A value with no slash
                // is passed whole, and a missing header passes null.
                val transactionId = response.headers()[PUNCH_LOCATION_HEADER]?.substringAfterLast("/")
                repository.checkPunchStatusAsync(id = transactionId)

                AddPunchResult.Processing
            } else {
                // A missing or blank error body becomes null, which the log shows as an
                // unspecified reason.
                val reason = response.errorBody()
                    ?.string()
                    ?.takeIf { error -> error.isNotBlank() }

                logErrorResult(
                    origin = "submitPunch",
                    reason = reason,
                    entity = entity
                )

                // The server's reason is only logged; callers always receive this fixed message.
                AddPunchResult.Error("Creating punch has failed")
            }
        } finally {
            monitor.completeTrace(trace)
        }
    }

    private sealed interface PunchLog {
        data object Success : PunchLog
        data class Empty(val origin: String) : PunchLog
        data class Error(val origin: String, val reason: String) : PunchLog
    }

    /**
     * Logs at warning level with attributes from PunchCoreRepository, built from the entity's
     * location, cost centers and punch type; the offline flag follows the entity's metadata type.
     */
    private suspend fun logErrorResult(origin: String, reason: String?, entity: PunchRequestEntity) {
        val message = "PunchRepositoryImpl#executeResult: Error, origin: $origin, reason: ${reason ?: "Unspecified reason"}"

        Logger.log(
            message,
            LogLevel.Warning,
            LogCategory.PunchV2,
            repository.getLogAttributes(
                location = entity.mapToLocation(),
                costCenterIds = entity.costCenterIds,
                punchType = entity.punchType,
                isOffline = entity.metadata.type == LocalPunchType.Offline,
                punchLogType = "Error"
            )
        )
    }
}
