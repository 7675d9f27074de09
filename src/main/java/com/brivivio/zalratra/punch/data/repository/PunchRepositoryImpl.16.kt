package com.brivivio.zalratra.punch.data.repository

import android.content.Context
import android.os.BatteryManager
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import kotlinx.coroutines.flow.MutableStateFlow

internal class PunchRepositoryImpl(
    private val context: Context,
    private val locationRepository: LocationRepository,
) : PunchRepository {
    /**
     * Starts as null, so logs written before a policy is stored carry no policy details.
     */
    private val _mobilePolicy = MutableStateFlow<MobilePolicyResponse?>(null)

    private fun logExecuteResult(
        log: PunchLog,
        workflowState: PunchWorkflowStateData,
        isOffline: Boolean,
    ) {
        // Missing values are logged as the literal text "null"
        fun Any?.orNull() = this ?: "null"

        // This when is an expression over a sealed type, so a new PunchLog case will not compile
        // until it gets a level and body here.
        val (logLevel, body) = when (log) {
            is PunchLog.Success -> {
                LogLevel.Info to "PunchRepositoryImpl#executeResult: Success"
            }

            is PunchLog.Emergency -> {
                LogLevel.Warning to "PunchRepositoryImpl#executeResult: Emergency"
            }

            is PunchLog.Error -> {
                // Error and Empty both log at Error level, while Blocked logs only at Info.
                LogLevel.Error to "PunchRepositoryImpl#executeResult: Error, origin: ${log.origin}, reason: ${log.reason}"
            }

            is PunchLog.Empty -> {
                LogLevel.Error to "PunchRepositoryImpl#executeResult: Empty, origin: ${log.origin}"
            }

            is PunchLog.Blocked -> {
                LogLevel.Info to "PunchRepositoryImpl#executeResult: Blocked, reason: ${log.reason}"
            }
        }
        // The policy is read once so both attribute maps see the same value; while it is null,
        // every policy field logs as "null".
        val policy = _mobilePolicy.value

        // Battery capacity is a percentage, so dividing by 100f logs it as a fraction, e.g. 85
        // becomes 0.85.
        Logger.log(
            body = body,
            logLevel = logLevel,
            category = LogCategory.Punch,
            attributes = listOf(
                LogAttribute.PunchInfo(
                    mapOf(
                        "accuracy" to workflowState.accuracy.orNull(),
                        "altitude_accuracy" to workflowState.altitudeAccuracy.orNull(),
                        "battery_level" to (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f,
                        "heading" to workflowState.heading.orNull(),
                        "is_offline" to isOffline,
                        "latitude" to workflowState.latitude.orNull(),
                        "longitude" to workflowState.longitude.orNull(),
                        "os" to "Android",
                        "punch_log_type" to log::class.java.simpleName,
                        "punch_type" to workflowState.punchType,
                        "speed" to workflowState.speed.orNull(),
                        "cost_centers" to workflowState.getFormattedCostCenters,
                    )
                ),
                LogAttribute.PunchLocationInfo(
                    mapOf(
                        "is_precise_location" to locationRepository.isFineGranted(),
                        "missing_gps_coordinates_type" to policy?.missingGPSCoordinatesType.orNull(),
                        "require_location_services" to policy?.restrictGeofence.orNull(),
                        "outside_geofence_type" to policy?.outsideGeofenceType.orNull(),
                        "geofences_size" to policy?.geofences?.size.orNull(),
                        "location_required" to policy?.isLocationRequired.orNull(),
                    )
                )
            )
        )
    }

    /**
     * The simple class name of each case ("Success", "Blocked", and so on) is logged as
     * punch_log_type.
     */
    private sealed interface PunchLog {
        data class Empty(val origin: String) : PunchLog

        data class Error(val origin: String, val reason: String) : PunchLog

        data class Blocked(val reason: String) : PunchLog
        data object Emergency : PunchLog
        data object Success : PunchLog
    }
}
