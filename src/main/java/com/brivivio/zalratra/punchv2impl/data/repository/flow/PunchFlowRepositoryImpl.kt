/*
 * Holds the state of one punch in progress, from initiate through submitPunch. initiate reads the
 * cached punch state, mobile policy and attestation questions from PunchCoreRepository and picks a
 * Disconnected, Offline or Online local punch type from connectivity, punch health and a server
 * signed timestamp request. It then publishes PunchFlowData and PunchFlowParams. The setters for
 * note, cost center and location copy the published data. submitAttestation and submitPunch read
 * what was published, and submitPunch hands the data to AddPunchScheduler. initiate must run
 * before submitPunch because it sets offsetTimeProvider, and release clears both flows.
 */
package com.brivivio.zalratra.punchv2impl.data.repository.flow

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.extensions.offset
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.getCostCenterIds
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.toModel
import com.brivivio.zalratra.punchv2impl.data.model.AttestationData
import com.brivivio.zalratra.punchv2impl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.data.model.SignedTimestamp
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchv2impl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchv2impl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchv2impl.domain.model.AttestationQuestionUi
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.model.isManualPunch
import com.brivivio.zalratra.punchv2impl.domain.model.mapToAttestationUi
import com.brivivio.zalratra.punchv2impl.domain.model.mapToPolygons
import com.brivivio.zalratra.punchv2impl.domain.model.mapToSubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

internal class PunchFlowRepositoryImpl(
    private val addPunchScheduler: AddPunchScheduler,
    private val punchCoreRepository: PunchCoreRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val punchApi: PunchApi,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val timeProvider: TimeProvider,
    private val ipAddressProvider: LocalIpAddressProvider,
    private val punchHealthRepository: PunchHealthRepository,
) : PunchFlowRepository {

    /**
     * Stays null until publishPunch runs and again after release. The setters below leave a null
     * value as it is, so edits made before initiate are dropped.
     */
    private val _data: MutableStateFlow<PunchFlowData?> = MutableStateFlow(null)

    /**
     * Set in initiate before any publishPunch call. A ClockOut submitPunch on an Online punch
     * reads it too, so calling submitPunch on a fresh instance without initiate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var offsetTimeProvider: TimeProvider
    override val data = _data
        .asStateFlow()

    private val _params: MutableStateFlow<PunchFlowParams?> = MutableStateFlow(null)
    override val params = _params
        .asStateFlow()

    /**
     * runCatching turns the requireNotNull failures below, and any failure that getOrThrow
     * rethrows, into a failed Result instead of an exception.
     */
    override suspend fun initiate(punchAction: PunchAction): Result<Unit> {
        return runCatching {
            val state = requireNotNull(punchCoreRepository.punchState.value) {
                "Punch State is not available"
            }

            val policy = requireNotNull(punchCoreRepository.mobilePolicy.value) {
                "Mobile Policy is not available"
            }

            val attestationConfig = punchCoreRepository.attestationConfig.value
            // A null config counts as not allowed. In that case the cached questions are used as
            // they are, without a refresh.
            if (attestationConfig?.mealWaiverAttestationsAllowed == true) {
                punchCoreRepository.fetchAttestationQuestions()
            }

            val attestationQuestions = punchCoreRepository.attestationQuestions.value

            // Example: cached questions with ids 1 and 2 for ClockOut, a duplicate of id 1, and id
            // 3 for ClockIn give [1, 2] for a ClockOut action, because distinctBy keeps the first
            // copy. An empty result later makes isAttestationQuestionsRequired false.
            val questions = attestationQuestions
                ?.mapToAttestationUi()
                ?.questions
                .orEmpty()
                .filter { it.questionPunchType == punchAction.type } // Take only question for given punch type
                .distinctBy { it.id }

            // serverTimeOffset is in milliseconds. Every punchTime in this class is read from this
            // shifted clock, not from timeProvider directly.
            offsetTimeProvider = timeProvider.offset(state.serverTimeOffset.toDuration(DurationUnit.MILLISECONDS))
            val isOnline = isOnlineUseCase().firstOrNull()
            // A flow that ends without a value gives null, which counts as offline. When the
            // device is offline but disconnected punches are not allowed, control falls through to
            // the server request below.
            if (isOnline != true && policy.isDisconnectedPunchEnabled) {
                publishPunch(
                    punchAction = punchAction,
                    state = state,
                    questions = questions,
                    policy = policy,
                    signedTimestamp = SignedTimestamp.offline,
                    type = LocalPunchType.Disconnected
                )
            } else {
                // Both lookups run at the same time. After awaitAll both deferreds are complete,
                // so getCompleted returns at once.
                val (isOnlinePunchAvailable, serverTimestamp) = coroutineScope {
                    val isOnlinePunchAvailableDeferred = async {
                        // An empty health flow counts as online punching being unavailable.
                        punchHealthRepository.isOnlinePunchAvailableFlow.firstOrNull() ?: false
                    }

                    val serverTimeStampDeferred = async { getServerSignedTimestamp() }

                    awaitAll(isOnlinePunchAvailableDeferred, serverTimeStampDeferred)
                    isOnlinePunchAvailableDeferred.getCompleted() to serverTimeStampDeferred.getCompleted()
                }

                // On success the server timestamp is kept, and the type is Online only if punch
                // health allows it, otherwise Offline. On failure, emergency mode is checked
                // first, so an error that is both emergency and disconnected becomes Offline. Any
                // other error is rethrown, and getOrThrow passes it to runCatching.
                serverTimestamp
                    .onSuccess { timestamp ->
                        publishPunch(
                            punchAction = punchAction,
                            state = state,
                            questions = questions,
                            policy = policy,
                            signedTimestamp = timestamp,
                            type = if (isOnlinePunchAvailable) LocalPunchType.Online else LocalPunchType.Offline
                        )

                    }
                    .recoverCatching { throwable ->
                        when {
                            throwable.isInEmergencyMode() -> publishPunch(
                                punchAction,
                                state,
                                questions,
                                policy,
                                signedTimestamp = SignedTimestamp.offline,
                                type = LocalPunchType.Offline
                            )
                            throwable.isDeviceDisconnected() && policy.isDisconnectedPunchEnabled ->
                                publishPunch(
                                    punchAction,
                                    state,
                                    questions,
                                    policy,
                                    signedTimestamp = SignedTimestamp.offline,
                                    type = LocalPunchType.Disconnected
                                )
                            else -> throw throwable
                        }
                    }
                    .mapToUnit()
                    .getOrThrow()
            }
        }
    }

    /**
     * Builds and publishes both values from the inputs chosen by initiate. punchTime is the
     * shifted clock at publish time, not the time of the signed timestamp.
     */
    private fun publishPunch(
        punchAction: PunchAction,
        state: PunchStateResponse,
        questions: List<AttestationQuestionUi>,
        policy: MobilePolicyResponse,
        type: LocalPunchType,
        signedTimestamp: SignedTimestamp,
    ) {
        val punchData = PunchFlowData(
            punchAction = punchAction,
            timestamp = signedTimestamp,
            isManual = punchAction.isManualPunch(),
            punchTime = offsetTimeProvider.now()
        )

        // Geofence polygons from all policy geofences are flattened into one list. Attestation is
        // required only when the filtered question list is non-empty.
        val params = PunchFlowParams.create(
            localPunchType = type,
            isNoteRequired = punchAction.isNoteRequired,
            isNoteDisplayed = state.displayPunchNotes,
            isAttestationQuestionsRequired = questions.isNotEmpty(),
            isLocationRequired = policy.isLocationRequired,
            allowOfflinePunch = policy.isDisconnectedPunchEnabled,
            shouldEvaluateGeofence = policy.shouldEvaluateGeofence,
            geofences = policy.geofences.flatMap { it.mapToPolygons() },
            attestationQuestions = questions,
            serverTimeZone = state.serverTimeZone,
            serverIs24HourFormat = state.serverIs24HourFormat
        )

        Logger.verbose("PunchFlowRepository#initiate: params = $params", category = LogCategory.PunchV2)
        Logger.verbose("PunchFlowRepository#initiate: data = $punchData", category = LogCategory.PunchV2)

        // params is set before data, so a collector reacting to new data that reads params.value
        // sees the params for the same punch.
        _params.update { params }
        _data.update { punchData }
    }

    override fun setNote(note: String?) {
        // copy keeps location, cost center and the other fields, changing only the note.
        _data.update { oldValue -> oldValue?.copy(note = note) }
    }

    override fun setCostCenterSelection(costCenterSelection: CostCenterSelection?) {
        _data.update { oldValue -> oldValue?.copy(costCenterSelection = costCenterSelection) }
    }

    /**
     * The question is looked up in the whole cached list, not in the filtered list from initiate.
     * A missing flow or an unknown question id both fail with AssertionError, and a missing
     * session fails with UserSessionNotFoundException.
     */
    override suspend fun submitAttestation(attestationData: AttestationData): Result<Unit> {
        val flowData = data.value ?: return Result.failure(AssertionError("Nothing to submit"))
        val attestationQuestionResponse = punchCoreRepository.attestationQuestions.value
            ?.questions
            ?.find { question -> question.id == attestationData.questionId }
            ?: return Result.failure(AssertionError("Nothing to submit"))

        val session = getUserSessionUseCase() ?: return Result.failure(UserSessionNotFoundException())
        val attestation = attestationQuestionResponse.mapToSubmitAttestationRequestDto(
            data = attestationData,
            companyCode = session.companyCode,
            employeeId = session.employeeId,
            locationData = flowData.location,
            ipAddress = ipAddressProvider.localIpAddress
        )
            // An explicit selection wins. Otherwise the punch action's default cost center ids are
            // sent.
            val costCenterIds = flowData.costCenterSelection
            ?.getCostCenterIds()
            ?: flowData.punchAction.defaultCostCenterIds

        return punchCoreRepository.submitAttestation(
            attestationRequestDto = attestation,
            punchType = flowData.punchAction.type,
            costCenterIds = costCenterIds
        )
    }

    /**
     * Like the other setters, this does nothing until initiate has published data.
     */
    override fun setLocation(location: PunchFlowData.LocationData?) {
        _data.update { oldValue -> oldValue?.copy(location = location) }
    }

    override suspend fun submitPunch(): AddPunchResult {
        // Missing state is returned as AddPunchResult.Error rather than thrown.
        val data = data.value ?: return AddPunchResult.Error("Nothing to submit")
        val params = params.value ?: return AddPunchResult.Error("No params found")
        // Only an online clock-out is refreshed at submit time. This copy takes a fresh server
        // signed timestamp, keeping the earlier one if the request fails, and moves now to the
        // submit moment.
        val newData = if (data.punchAction.type == PunchType.ClockOut && params.localPunchType == LocalPunchType.Online) {
            // The trace is cancelled and the exception rethrown if anything throws. Otherwise it
            // is completed before the punch is scheduled.
            val trace: Trace = Trace.PunchSubmit.UpdateClockOutTimestamp
            PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
            val updatedData = try {
                // now is read before the network request, so the round trip does not move
                // punchTime later.
                val now = offsetTimeProvider.now()
                val result = getServerSignedTimestamp()
                // If the timestamp request fails, the previous signed timestamp stays. The new
                // copy is also published to the data flow.
                data.copy(timestamp = result.getOrNull() ?: data.timestamp, punchTime = now).also { updated ->
                    _data.update { updated }
                }
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
            updatedData
        } else {
            data
        }

        // The scheduler gets the local punch type chosen in initiate, even when the clock-out
        // timestamp was refreshed here.
        return addPunchScheduler.addPunch(newData, params.localPunchType)
    }

    /**
     * A missing session is thrown inside the apiCall block, and its outcome is returned as a
     * Result. Callers here branch on that Result and do not catch exceptions from it.
     */
    private suspend fun getServerSignedTimestamp(): Result<SignedTimestamp> {
        return apiCall {
            val session = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
            punchApi.getServerTimestamp(
                session.companyCode,
                session.employeeId
            ).toModel()
        }
    }

    /**
     * offsetTimeProvider is not reset and keeps the clock from the last initiate.
     */
    override fun release() {
        _data.value = null
        _params.value = null
    }
}
