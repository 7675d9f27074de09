/*
 * Stores punch requests in a local DAO and hands them to WorkManager workers, and also makes the
 * API calls those workers rely on. addPunch saves an entity scoped to the selected API
 * environment, company code and employee id. It then either enqueues the online worker chained to
 * the retry worker and waits for that worker's outcome, or enqueues only the retry worker. The
 * submit methods wrap punchApi calls in performance traces, log each outcome with attributes from
 * PunchCoreRepository and throw ApiDataException on API errors. Session-derived flows restart
 * whenever the user session changes.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punchimpl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.database.entity.toEntity
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitPhotoRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitPhotoResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.getOrThrow
import com.brivivio.zalratra.punchimpl.data.dto.mapToAddPunchRequestDto
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchRetryWorker
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchWorker
import com.brivivio.zalratra.punchimpl.data.worker.Undertone
import com.brivivio.zalratra.punchimpl.data.worker.mapToDomain
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.Location
import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import com.brivivio.zalratra.punchimpl.domain.model.mapToLocation
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.Instant
import java.util.UUID
import kotlin.time.Duration.Companion.minutes

/**
 * Implements the UI-facing, scheduling and worker-facing interfaces on one instance, so all of
 * them share the same DAO, event channel and the unique work names "add_offline_punches" and
 * "add_punch_<identity>".
 */
class AddPunchRepositoryImpl(
    internal val apiEnvironmentRepository: ApiEnvironmentRepository,
    internal val convertImageToBase64UseCase: ConvertImageToBase64UseCase,
    internal val dao: PunchRequestDao,
    internal val punchApi: PunchApi,
    private val repository: PunchCoreRepository,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    internal val resizeImageUseCase: ResizeImageUseCase,
    private val timeProvider: TimeProvider,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val workManager: WorkManager
) : AddPunchRepository, AddPunchScheduler, AddPunchWorkerRepository {

    /**
     * With unlimited capacity a send never waits for space. receiveAsFlow hands each event to only
     * one collector, so two collectors split the events between them rather than both receiving
     * every one.
     */
    private val punchWorkerEvents = Channel<PunchSenderLegacyEvent>(Channel.UNLIMITED)
    override val punchSenderLegacyEvents: Flow<PunchSenderLegacyEvent> = punchWorkerEvents.receiveAsFlow()

    /**
     * Null values from storage are dropped, so until submitOfflinePunches first stores a sync
     * time, collectors see only what EmitDistantPastLambda emits at start.
     */
    override val lastOfflinePunchSync: Flow<Instant> =
        punchSettingsStorage.flow(PunchSettingsStorageKeyFor.LastOfflinePunchSync)
            .filterNotNull()
            .onStart(EmitDistantPastLambda())

    /**
     * transformLatest cancels the count query for the previous session when the session changes;
     * a missing or logged-out session counts zero.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val pendingPunchesCount: Flow<Int> = getUserSessionUseCase.getUserSessionFlow()
        .transformLatest { session -> SessionPunchCountTransform(this@AddPunchRepositoryImpl)(this, session) }

    /**
     * Like pendingPunchesCount, the list query is restarted for each new session value, and the
     * query for the previous session is cancelled.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val pendingPunches: Flow<List<PendingPunchActivity>> = getUserSessionUseCase.getUserSessionFlow()
        .transformLatest { session -> SessionPendingPunchesTransform(this@AddPunchRepositoryImpl)(this, session) }

    /**
     * On an unlimited channel this returns without waiting. The returned ChannelResult is ignored,
     * so a failed send is dropped without notice.
     */
    override suspend fun sendPunchWorkerEvent(event: PunchSenderLegacyEvent) {
        punchWorkerEvents.trySendBlocking(event)
    }

    /**
     * The `!!` below cannot fail, because the condition is true only when session is non-null and
     * logged in. The lookup is filtered by environment, company code and employee id, and
     * timeProvider.now() is also passed to the DAO.
     */
    override suspend fun getByIdentity(identity: UUID): PunchRequestEntity? {
        val session = getUserSessionUseCase()
        return if (session?.isUserLoggedIn ?: false) {
            dao.getByIdentity(
                environment = apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session!!.companyCode,
                employeeId = session.employeeId,
                identity = identity,
                now = timeProvider.now()
            )
        } else {
            Logger.warning("Failed to get user session, PunchRepositoryImpl#getByIdentity", LogCategory.Punch)
            null
        }
    }

    /**
     * Unlike getByIdentity, a missing or logged-out session returns an empty list without logging
     * anything.
     */
    override suspend fun getPendingPunches(): List<PunchRequestEntity> {
        val session = getUserSessionUseCase()
        return if (session?.isUserLoggedIn ?: false) {
            dao.getAllPending(
                environment = apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session!!.companyCode,
                employeeId = session.employeeId
            )
        } else {
            emptyList()
        }
    }

    /**
     * REPLACE cancels any pending or running work under "add_offline_punches" and enqueues a fresh
     * retry worker in its place.
     */
    override suspend fun syncPendingPunches() {
        Logger.info("AddPunchRepositoryImpl#syncPendingPunches", LogCategory.Punch)
        workManager.enqueueUniqueWork(
            "add_offline_punches",
            ExistingWorkPolicy.REPLACE,
            AddPunchRetryWorker.create()
        )
    }

    /**
     * Returns an Error before anything is stored when there is no logged-in session. Otherwise the
     * entity is inserted before any work is enqueued, so a worker started by this call can find
     * the row by identity.
     */
    override suspend fun addPunch(punch: PunchFlowData, type: LocalPunchType): AddPunchResult {
        val session = getUserSessionUseCase()
        if (session?.isUserLoggedIn != true) {
            return AddPunchResult.Error("No user session!")
        }
        val apiEnvironment = apiEnvironmentRepository.selectedApiEnvironment
        val timestamp = timeProvider.now()
        // Holds the expiry, not the current time. For example, a timestamp of 1_000_000 gives
        // 1_000_000 + 300_000 = 1_300_000, which is passed as expiresAt.
        val now = timestamp + 5.minutes.inWholeMilliseconds
        val mobilePolicy = repository.getMobilePolicy().first()

        // A null mobile policy makes the punch non-convertible to offline.
        val entity = punch.toEntity(
            type = type,
            environment = apiEnvironment,
            companyCode = session.companyCode,
            employeeId = session.employeeId,
            expiresAt = now,
            isOfflineConvertible = mobilePolicy?.isDisconnectedPunchEnabled() ?: false
        )

        dao.insert(entity)

        // Online punches run AddPunchWorker first and then the retry worker in one unique chain.
        // REPLACE on "add_punch_<identity>" cancels an earlier chain for the same identity. The
        // wait below looks up work by punch.identity, so it finds the worker only if
        // AddPunchWorker.create uses that identity as the work id. It returns once that work
        // reaches any finished state, without waiting for the chained retry worker.
        if (entity.metadata.type == LocalPunchType.Online) {
            workManager.beginUniqueWork(
                "add_punch_${punch.identity}",
                ExistingWorkPolicy.REPLACE,
                AddPunchWorker.create(punch.identity)
            ).then(AddPunchRetryWorker.create()).enqueue()
            // Waits for the online punch worker to finish and returns its outcome
            val workInfo = workManager.getWorkInfoByIdFlow(punch.identity)
                .cancellable()
                .filterNotNull()
                .first { it.state.isFinished }
            // The worker's output data is turned into the AddPunchResult returned to the caller.
            return workInfo.outputData.mapToDomain()
        } else {
            // Offline punches stay in the DAO and are picked up by the shared retry worker. The
            // caller gets Scheduled at once.
            workManager.enqueueUniqueWork(
                "add_offline_punches",
                ExistingWorkPolicy.REPLACE,
                AddPunchRetryWorker.create()
            )
            return AddPunchResult.Scheduled
        }
    }

    override suspend fun updatePunch(entity: PunchRequestEntity) {
        dao.update(entity)
    }

    override suspend fun updatePunches(entities: List<PunchRequestEntity>) {
        dao.update(entities)
    }

    override suspend fun removePunch(entity: PunchRequestEntity) {
        // Deletion goes by metadata identity only, so other fields of the passed entity are not
        // compared.
        dao.delete(entity.metadata.identity)
    }

    override suspend fun removePunches(entities: List<PunchRequestEntity>) {
        dao.delete(entities.map { it.metadata.identity })
    }

    /**
     * The Result from apiCall is returned unchanged.
     */
    override suspend fun submitOnlinePunch(entity: PunchRequestEntity): Result<AddPunchResult.Success> {
        return apiCall {
            submitPunchWithPhoto(entity)
        }
    }

    /**
     * The sync time is stored only on success. Both branches map the response to Unit, so a
     * failure keeps its exception.
     */
    override suspend fun submitOfflinePunches(entities: List<PunchRequestEntity>): Result<Unit> {
        val response: Result<NgOfflinePunchResponseDto?> = apiCall {
            AddPunchRepositoryImplSubmitOfflinePunchesLambda(entities, this)()
        }
        return if (response.isSuccess) {
            // This write is what lastOfflinePunchSync emits.
            punchSettingsStorage.store(
                PunchSettingsStorageKeyFor.LastOfflinePunchSync,
                timeProvider.getInstant()
            )
            response.mapToUnit()
        } else {
            response.mapToUnit()
        }
    }

    /**
     * Returns the imageHandleId from the response. When the response has errors, only the first
     * error message is logged and thrown.
     */
    internal suspend fun submitPhoto(punchEntity: PunchRequestEntity, photoEncoded: String): Int {
        val trace: Trace = Trace.PunchSubmit.SubmitPhoto
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        // The finally block completes the trace even when the API call throws.
        val response = try {
            Logger.info("PunchRepositoryImpl#submitPhoto", LogCategory.Punch)
            punchApi.submitPhoto(SubmitPhotoRequestDto(photoEncoded))
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }

        return when {
            response.errors.isEmpty() -> {
                // Empty data is only logged here. The outcome then depends on getOrThrow.
                if (response.data == null) {
                    logExecuteResult(PunchLog.Empty(origin = "submitPhoto"), punchEntity)
                }
                response.getOrThrow<SubmitPhotoResponseDto>().imageHandleId
            }
            else -> {
                val errorMessage = response.errors.first().message
                logExecuteResult(
                    PunchLog.Error(
                        origin = "submitPhoto",
                        reason = errorMessage
                    ), punchEntity
                )
                throw ApiDataException(message = errorMessage, errorReason = errorMessage)
            }
        }
    }

    /**
     * Throws ApiDataException for API errors, for a missing response list and for any "error"
     * item. Every path is logged through logExecuteResult first.
     */
    internal suspend fun submitPunch(punchEntity: PunchRequestEntity): AddPunchResult.Success {
        val trace: Trace = Trace.PunchSubmit.AddPunch
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        val response = try {
            Logger.info("PunchRepositoryImpl#submitPunch", LogCategory.Punch)
            punchApi.addPunch(punchEntity.mapToAddPunchRequestDto())
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }

        return when {
            response.errors.isEmpty() -> {
                val data = response.data
                // Only data == null is classified as Empty. That case is logged but does not throw
                // here.
                val result = when {
                    data == null -> {
                        PunchLog.Empty(origin = "submitPunch")
                    }
                    // A missing response list or any item of type "error" fails the punch
                    data.submitPunchResponse == null
                            || data.submitPunchResponse!!.any { it.messageType == "error" } -> {
                        PunchLog.Error(
                            origin = "submitPunch",
                            reason = data.submitPunchResponse?.firstOrNull { it.messageType == "error" }?.messageText ?: "null"
                        )
                    }
                    else -> {
                        PunchLog.Success
                    }
                }
                // Logging happens before the throw, so failed punches are recorded with their
                // attributes.
                logExecuteResult(result, punchEntity)
                if (result is PunchLog.Error) {
                    throw ApiDataException(message = result.reason, errorReason = result.reason)
                }
                response.getOrThrow().let { dto ->
                    with(dto.submitPunchResponse!!) {
                        // Example: items [success "Saved", info "Saved", info "Late"] give success
                        // "Saved" and info ["Late"], because info text equal to the success text
                        // is dropped. That yields Undertone.Info. With no info items left,
                        // Undertone.Success is used instead.
                        val success = firstOrNull { it.messageType == "success" }?.messageText
                        val info = filter { it.messageType == "info" && it.messageText != success }
                        AddPunchResult.Success(
                            undertone = if (info.isEmpty()) Undertone.Success else Undertone.Info,
                            successMessage = success ?: "",
                            messages = info.mapNotNull { it.messageText },
                            punchTime = punchEntity.punchTime
                        )
                    }
                }
            }
            else -> {
                // Only the first of possibly several API errors is reported.
                val errorMessage = response.errors.first().message
                logExecuteResult(
                    PunchLog.Error(
                        origin = "submitPunch",
                        reason = errorMessage
                    ), punchEntity
                )
                throw ApiDataException(message = errorMessage, errorReason = errorMessage)
            }
        }
    }

    /**
     * Each variant's simple class name is sent as punchLogType, so renaming a variant changes the
     * logged value.
     */
    private sealed interface PunchLog {
        data object Success : PunchLog

        data class Error(val origin: String, val reason: String) : PunchLog

        data class Empty(val origin: String) : PunchLog
    }

    // Log message should end up as: "... Success" | "... Error, origin: <name>, reason: <message>" | "... Empty, origin: <name>"
    private suspend fun logExecuteResult(
        result: PunchLog,
        entity: PunchRequestEntity
    ) {
        // An Empty result is logged at Error level, above an Error result, which is logged at
        // Warning.
        val (level, message) = when (result) {
            is PunchLog.Success -> LogLevel.Info to "PunchRepositoryImpl#executeResult: Success"
            is PunchLog.Error -> LogLevel.Warning to "PunchRepositoryImpl#executeResult: Error, origin: ${result.origin}, reason: ${result.reason}"
            is PunchLog.Empty -> LogLevel.Error to "PunchRepositoryImpl#executeResult: Empty, origin: ${result.origin}"
        }
        // mapToLocation can return null. In that case a Location with all seven fields null is
        // passed instead.
        val location = entity.mapToLocation()

        Logger.log(
            message = message,
            level = level,
            category = LogCategory.Punch,
            attributes = repository.getLogAttributes(
                location = location ?: Location(null, null, null, null, null, null, null),
                currentLaborLevelDisplayString = entity.costCenters.currentLaborLevelDisplayString,
                punchType = entity.punchType,
                isOffline = entity.metadata.type == LocalPunchType.Offline,
                punchLogType = result::class.java.simpleName
            )
        )
    }

}
