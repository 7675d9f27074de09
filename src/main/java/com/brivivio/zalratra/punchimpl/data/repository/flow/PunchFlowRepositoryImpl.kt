/*
 * Holds the state of one punch flow and drives it from start to submission. initiate reads the
 * cached punch state, mobile policy and attestation questions from PunchCoreRepository. It picks a
 * LocalPunchType (Disconnected, Online or Offline) from connectivity and the server's
 * initiate-punch response, then publishes PunchFlowData and PunchFlowParams through two
 * StateFlows. The setters amend the published data, submitPunch hands it to AddPunchScheduler, and
 * release clears both flows. initiate must run first, because it sets the server-offset clock that
 * publishState and the clock-out path of submitPunch read.
 */
package com.brivivio.zalratra.punchimpl.data.repository.flow

import android.net.Uri
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.extensions.offset
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.dto.getOrThrow
import com.brivivio.zalratra.punchimpl.data.model.AttestationData
import com.brivivio.zalratra.punchimpl.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowParams
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchimpl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchimpl.domain.model.AttestationQuestionUi
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.mapToAttestationUi
import com.brivivio.zalratra.punchimpl.domain.model.mapToPolygons
import com.brivivio.zalratra.punchimpl.domain.model.mapToSubmitAttestationRequestDto
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchScheduler
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.screens.model.mapToCostCenterLevels
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PunchFlowRepositoryImpl(
    private val addPunchScheduler: AddPunchScheduler,
    private val punchCoreRepository: PunchCoreRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val punchApi: PunchApi,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val timeProvider: TimeProvider,
    private val ipAddressProvider: LocalIpAddressProvider
) : PunchFlowRepository {

    /**
     * Set in initiate from the server time offset. Reading it before that throws
     * UninitializedPropertyAccessException, and every punch time in this class comes from it.
     */
    private lateinit var offsetTimeProvider: TimeProvider

    /**
     * Both flows stay null until publishState runs and again after release, which is what makes
     * the setters no-ops and submitPunch return errors in those windows.
     */
    private val _data = MutableStateFlow<PunchFlowData?>(null)
    private val _params = MutableStateFlow<PunchFlowParams?>(null)

    override val data: StateFlow<PunchFlowData?> = _data.asStateFlow()
    override val params: StateFlow<PunchFlowParams?> = _params.asStateFlow()

    /**
     * Asks the server to open a punch and returns its temporary punch id as a Result, so callers
     * can branch on success or on the kind of error.
     */
    private suspend fun initiatePunch(): Result<String> =
        apiCall {
            punchApi.initiatePunch().getOrThrow().tempPunch
        }

    /**
     * Fails with a Result instead of throwing, and leaves data and params untouched when it fails
     * before a publishState call.
     */
    override suspend fun initiate(
        type: PunchType,
        isManual: Boolean
    ): Result<Unit> {
        // runCatching turns any thrown error into a failed Result. That covers the requireNotNull
        // checks below and an initiate error rethrown from recoverCatching.
        return runCatching {
            // Use existing data
            val punchState =
                requireNotNull(punchCoreRepository.getPunchState().first()) { "Punch State is not available" }
            val mobilePolicy =
                requireNotNull(punchCoreRepository.getMobilePolicy().first()) { "Mobile Policy is not available" }

            // Questions are refreshed from the server only when a config exists and allows meal
            // waiver attestations. With no config, or with the flag false, the cached questions
            // below are used as they are.
            punchCoreRepository.getAttestationConfig().firstOrNull()?.let {
                if (!it.mealWaiverAttestationsAllowed) {
                    return@let
                }

                punchCoreRepository.fetchAttestationQuestions()
            }

            // Keeps only questions for the requested punch type and drops repeated ids, keeping
            // the first one. No stored questions gives an empty list, which makes
            // isAttestationQuestionsRequired false.
            val questions = punchCoreRepository.getAttestationQuestions().firstOrNull()
                ?.mapToAttestationUi()
                ?.questions
                .orEmpty()
                .filter { it.questionPunchType == type }
                .distinctBy { it.id }

            // Example: a serverTimeOffset of 1500 becomes a 1.5 second duration, so
            // offsetTimeProvider.now() returns device time shifted by 1.5 seconds.
            offsetTimeProvider = timeProvider.offset(punchState.serverTimeOffset.toDuration(DurationUnit.MILLISECONDS))

            // A flow that ends without emitting yields null, which the check below treats the same
            // as false.
            val isOnline = isOnlineUseCase().firstOrNull()

            // Disconnected
            if (isOnline != true && mobilePolicy.isDisconnectedPunchEnabled()) {
                // No server call is made here, so tempPunch stays null. When offline but the
                // policy forbids disconnected punches, the else branch still tries the server.
                publishState(
                    punchState = punchState,
                    type = type,
                    questions = questions,
                    mobilePolicy = mobilePolicy,
                    isManual = isManual,
                    localPunchType = LocalPunchType.Disconnected
                )
            } else {
                // Attempt punch
                val initiatePunchResult = initiatePunch()

                // Online
                if (initiatePunchResult.isSuccess) {
                    // Only this path carries a tempPunch id into the data.
                    publishState(
                        punchState = punchState,
                        type = type,
                        questions = questions,
                        mobilePolicy = mobilePolicy,
                        isManual = isManual,
                        localPunchType = LocalPunchType.Online,
                        tempPunchId = initiatePunchResult.getOrThrow()
                    )
                }

                // Offline if emergency mode, disconnected or fail otherwise
                initiatePunchResult
                    .recoverCatching { error ->
                        when {
                            // recoverCatching runs only on failure; a success passes straight to
                            // mapToUnit. Emergency mode publishes Offline whether or not the
                            // policy allows disconnected punches.
                            error.isInEmergencyMode() -> {
                                publishState(
                                    punchState = punchState,
                                    type = type,
                                    questions = questions,
                                    mobilePolicy = mobilePolicy,
                                    isManual = isManual,
                                    localPunchType = LocalPunchType.Offline
                                )
                            }

                            // A disconnected-device error becomes a Disconnected punch only when
                            // the policy allows it; otherwise it falls to the rethrow.
                            error.isDeviceDisconnected() && mobilePolicy.isDisconnectedPunchEnabled() -> {
                                publishState(
                                    punchState = punchState,
                                    type = type,
                                    questions = questions,
                                    mobilePolicy = mobilePolicy,
                                    isManual = isManual,
                                    localPunchType = LocalPunchType.Disconnected
                                )
                            }

                            else -> {
                                // Rethrowing makes the recovered Result fail, getOrThrow throws
                                // it, and the outer runCatching returns it, with nothing
                                // published.
                                throw error
                            }
                        }
                    }
                    .mapToUnit()
                    .getOrThrow()
            }
        }
    }

    /**
     * Builds fresh data and params and replaces both flows. Note, photo and location from an
     * earlier flow are not carried over.
     */
    private fun publishState(
        punchState: PunchStateResponse,
        type: PunchType,
        questions: List<AttestationQuestionUi>,
        mobilePolicy: MobilePolicyResponse,
        isManual: Boolean,
        localPunchType: LocalPunchType,
        tempPunchId: String? = null
    ) {
        // The punch time is captured once at initiation; for online clock-outs, submitPunch
        // replaces it at submission.
        val punchTime = offsetTimeProvider.now()

        // A currentPunch code that CurrentPunchType does not recognise becomes Unknown rather than
        // null.
        val newData = PunchFlowData(
            tempPunch = tempPunchId,
            punchType = type,
            punchStatus = CurrentPunchType.getByCodeOrNull(code = punchState.currentPunch)
                ?: CurrentPunchType.Unknown,
            punchTime = punchTime,
            costCenters = PunchFlowData.CostCenters(
                currentLaborLevelDisplayString = punchState.currentLaborLevels,
                currentLaborLevelDetailsList = punchState.laborLevelDescriptionList.mapToCostCenterLevels(
                    punchState.currentLaborLevelDetailsList
                )
            )
        )

        // Example: isManual true with isManualPunchNoteRequired false yields false, not the
        // general flag. isManual false, or a null manual flag, falls back to isPunchNoteRequired.
        val newParams = PunchFlowParams.create(
            localPunchType = localPunchType,
            isNoteDisplayed = punchState.displayPunchNotes,
            // Manual punches use their own note requirement when it is set
            isNoteRequired = punchState.isManualPunchNoteRequired.takeIf { isManual }
                ?: punchState.isPunchNoteRequired,
            isAttestationQuestionsRequired = questions.isNotEmpty(),
            isPhotoRequired = mobilePolicy.photoValidationType.isRequired(),
            isLocationRequired = mobilePolicy.isLocationRequired,
            allowOfflinePunch = mobilePolicy.isDisconnectedPunchEnabled(),
            shouldEvaluateGeofence = mobilePolicy.shouldEvaluateGeofence,
            geofences = mobilePolicy.geofences.flatMap { it.mapToPolygons() },
            attestationQuestions = questions,
            serverTimeZone = punchState.serverTimeZone,
            serverIs24HourFormat = punchState.serverIs24HourFormat
        )

        Logger.verbose("PunchFlowRepository#initiate: params = $newParams", LogCategory.Punch)
        Logger.verbose("PunchFlowRepository#initiate: data = $newData", LogCategory.Punch)

        // Params are written before data, so a collector reacting to new data already finds the
        // matching params in params.value.
        _params.update { newParams }
        _data.update { newData }
    }

    /**
     * Each setter copies only existing data; before initiate or after release, the call is
     * silently ignored.
     */
    override fun setNote(note: String) {
        _data.update { it?.copy(note = note) }
    }

    override fun setCostCenters(costCenters: PunchFlowData.CostCenters) {
        _data.update { it?.copy(costCenters = costCenters) }
    }

    override fun setPhoto(photo: Uri?) {
        _data.update { it?.copy(photo = photo) }
    }

    override fun setLocation(location: PunchFlowData.LocationData) {
        _data.update { it?.copy(location = location) }
    }

    override suspend fun submitPunch(): AddPunchResult {
        // Missing data or params return an Error result rather than throwing.
        val currentData = data.value ?: return AddPunchResult.Error("Nothing to submit")
        val currentParams = params.value ?: return AddPunchResult.Error("No params found")

        // Only online clock-outs are refreshed; every other punch goes out with the tempPunch and
        // time recorded at initiate.
        val finalData = when {
            // Ignore when not a clock out...
            currentData.punchType != PunchType.ClockOut -> currentData

            // Ignore when params are not online...
            currentParams.localPunchType != LocalPunchType.Online -> currentData

            else -> {
                // Traced as a child of PunchSubmit. Each exit from this branch cancels or
                // completes the trace exactly once.
                val trace = Trace.PunchSubmit.UpdateClockOutTimestamp
                PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)

                val updatedData = try {
                    // The timestamp is taken before the server call, so the punch time reflects
                    // when the user submitted, not when the server answered.
                    val timestamp = offsetTimeProvider.now()
                    val initiateResult = initiatePunch()

                    currentData
                        .copy(
                            // A failed re-initiation is returned as an error, so no punch is scheduled
                            tempPunch = initiateResult.getOrElse { error ->
                                PerformanceMonitor.cancelTrace(trace)
                                // This is a non-local return from submitPunch, so a failed
                                // re-initiation skips both the data update and the scheduler.
                                return AddPunchResult.Error(error.localizedMessage ?: error.message.orEmpty())
                            },
                            punchTime = timestamp,
                        ).also { newData ->
                            _data.update { newData }
                        }
                } catch (e: Exception) {
                    // Any other exception cancels the trace and then propagates to the caller
                    // unchanged.
                    PerformanceMonitor.cancelTrace(trace)
                    throw e
                }

                PerformanceMonitor.completeTrace(trace)
                updatedData
            }
        }

        // The local punch type tells the scheduler which delivery path the punch takes.
        return addPunchScheduler.addPunch(
            punch = finalData,
            type = currentParams.localPunchType
        )
    }

    override suspend fun submitAttestation(attestationData: AttestationData): Result<Unit> {
        // Every guard here returns a failed Result instead of throwing; AssertionError marks
        // missing data, questions or a matching question.
        val data = data.value ?: return Result.failure(AssertionError("Nothing to submit"))

        val attestationQuestions =
            punchCoreRepository.getAttestationQuestions().firstOrNull()?.questions
                ?: return Result.failure(AssertionError("Nothing to submit"))

        // The question is matched against the full stored list, not the type-filtered list held in
        // params.
        val question = attestationQuestions.firstOrNull { it.id == attestationData.questionId }
            ?: return Result.failure(AssertionError("Nothing to submit"))

        val userSession =
            getUserSessionUseCase() ?: return Result.failure(UserSessionNotFoundException())

        // The IP address is read at submission time and passed into the request alongside the
        // location captured in the flow data.
        val ipAddress = ipAddressProvider.localIpAddress

        val dto = question.mapToSubmitAttestationRequestDto(
            data = attestationData,
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            locationData = data.location,
            ipAddress = ipAddress
        )

        // The punch type is sent as its enum name, so PunchType.ClockOut goes as "ClockOut".
        return punchCoreRepository.submitAttestation(
            attestationRequestDto = dto,
            punchType = data.punchType.name,
            currentLaborLevelDisplayString = data.costCenters.currentLaborLevelDisplayString
        )
    }

    /**
     * Resets both flows so a later flow starts clean; offsetTimeProvider keeps its value until the
     * next initiate overwrites it.
     */
    override fun release() {
        _data.value = null
        _params.value = null
    }
}
