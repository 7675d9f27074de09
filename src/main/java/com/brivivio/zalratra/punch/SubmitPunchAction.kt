/*
 * Submits the shared punch workflow state as a punch and routes the outcome. When the device is
 * offline, it either switches the state to a disconnected local punch type (if policy allows) or
 * exits with an offline-not-allowed error. An online clock-out first refreshes its action time
 * inside its own child trace. The add-punch call then uses the last available GPS fix. Success
 * refreshes the punch state, and each failure path marks the last punch as failed.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.PunchNotAllowedInOfflineDomainError
import com.brivivio.zalratra.coredomain.usecases.error.ReliableRequestEnqueuedError
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.PunchStep

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun NewPunchCoordinator.submitPunch() {
    // first() reads the current online value from the flow, suspending until the flow emits one.
    if (!isOnlineUseCase().first()) {
        if (mobilePolicy.isOfflinePunchEnabled()) {
            _punchWorkflowState.update {
                // The safe call leaves a null workflow state as null, so no state is created here.
                it?.copy(localPunchType = LocalPunchType.Disconnected)
            }
            Logger.warning("NewPunchCoordinator#submitPunch: LocalPunchType changed to OFFLINE", LogCategory.Punch)
        } else {
            Logger.warning("NewPunchCoordinator#submitPunch: exitWorkflow OFFLINE NOT ALLOWED", LogCategory.Punch)
            exitPunchWorkflow(
                PunchEvent.Error(
                    error = PunchNotAllowedInOfflineDomainError,
                    route = parentRoute,
                    location = resolvePreciseLocation(),
                    punchType = _punchWorkflowState.value?.punchType,
                )
            )
        }
    }

    // The state is read after the offline update, so a Disconnected type is seen below. A null
    // state ends the submission without any punch being added.
    var punchWorkflowState = _punchWorkflowState.value ?: return

    // Only an Online local type together with a ClockOut punch type qualifies. A punch switched to
    // Disconnected above skips the timestamp update.
    val isOnlineClockOut = punchWorkflowState.localPunchType == LocalPunchType.Online &&
            punchParams.punchType == PunchState.PunchTypeCode.ClockOut

    if (isOnlineClockOut) {
        PerformanceMonitor.startTraces(
            trace = Trace.PunchSubmit.UpdateClockOutTimestamp,
            true,
            *emptyArray(),
            parentTrace = Trace.PunchSubmit
        )
        // A thrown exception cancels the child trace before it is rethrown. A failed Result is
        // only logged, and the trace is still completed below.
        try {
            val result = updateClockOutTimeStampUseCase()
            if (result.isSuccess) {
                // Only the local snapshot used for this submission is updated
                punchWorkflowState = punchWorkflowState.copy(
                    actionTime = result.getOrThrow(),
                    clockMeInDateTime = getCurrentTimeMillis(punchWorkflowState.serverTimeOffset),
                )
            }
            result.exceptionOrNull()?.let {
                Logger.warning("NewPunchCoordinator#updateClockOutTimeStampUseCase: ${it.message}", LogCategory.Punch)
            }
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(Trace.PunchSubmit.UpdateClockOutTimestamp)
            throw e
        }
        PerformanceMonitor.completeTrace(Trace.PunchSubmit.UpdateClockOutTimestamp)
    }

    // The last fix is read once, so every location field sent comes from the same snapshot. When
    // there is no fix, all location fields are null and the punch is still submitted.
    val gpsState = lastAvailableGpsState.value
    if (gpsState == null && isLocationRequired()) {
        Logger.warning("NewPunchCoordinator#submitPunch: Missing location: ${this.gpsState.value}", LogCategory.Punch)
    }

    val result = addPunchUseCase(
        punchName = punchWorkflowState.punchType.name,
        status = punchWorkflowState.punchStatus,
        tempPunch = punchWorkflowState.tempPunch,
        punchNote = punchWorkflowState.note,
        punchPhotoUri = punchWorkflowState.photoUri,
        laborLevelDetails = punchWorkflowState.currentLaborLevelDetailsList,
        locationLatitude = gpsState?.latitude,
        locationLongitude = gpsState?.longitude,
        locationAccuracy = gpsState?.accuracy,
        locationAltitudeAccuracy = gpsState?.altitudeAccuracy,
        locationHeading = gpsState?.heading,
        locationSpeed = gpsState?.speed,
        punchQuestionForms = punchWorkflowState.promptQuestions,
    )

    // The parent submit trace is completed before the result is examined, whether the call
    // succeeded or failed.
    PerformanceMonitor.completeTrace(Trace.PunchSubmit)
    result.onSuccess {
        refreshPunchState(it, punchWorkflowState.localizedPunchTime)
    }.onFailure { throwable ->
        if (throwable is ReliableRequestEnqueuedError) {
            refreshOfflinePunchState(punchWorkflowState.punchType)
            exitPunchWorkflow(PunchEvent.OfflineEnqueued(parentRoute))
            punchRepository.setHasLastPunchFailed(true)
        } else if (isLocationRequired() && !locationRepository.isAnyGranted()) {
            showLocationPermission(PunchStep.PermissionFallback)
            punchRepository.setHasLastPunchFailed(true)
        } else {
            exitPunchWorkflow(
                PunchEvent.Error(
                    error = throwable,
                    route = parentRoute,
                    location = resolvePreciseLocation(),
                    punchType = punchWorkflowState.punchType,
                )
            )
            punchRepository.setHasLastPunchFailed(true)
        }
    }
}
