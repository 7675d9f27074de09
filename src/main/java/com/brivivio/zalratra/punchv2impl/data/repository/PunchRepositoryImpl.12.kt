package com.brivivio.zalratra.punchv2impl.data.repository

import android.content.Context
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.domain.model.Location
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PunchRepositoryImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    private val locationRepository: LocationRepository,
    private val _punchState: MutableStateFlow<PunchStateResponse?>,
    private val isLocationForecastingEnabled: Flow<Boolean>
) : PunchRepository {
    private var punchFetchJob: Job? = null
    override suspend fun setLocationForecastingEnabled(enabled: Boolean) {
        punchSettingsStorage.store(PunchSettingsStorageKeyFor.IsLocationForecastingEnabled, enabled)
    }

    /**
     * Returns the injected flow as is. setLocationForecastingEnabled writes to storage and does
     * not touch this flow directly.
     */
    override fun isLocationForecastingEnabled(): Flow<Boolean> = isLocationForecastingEnabled

    override suspend fun setLocationForecastingRequested() {
        punchSettingsStorage.store(PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested, true)
    }

    override suspend fun getLocationForecastingRequested(): Boolean {
        val value = punchSettingsStorage.value<Boolean>(PunchSettingsStorageKeyFor.HasLocationForecastingBeenRequested)
        // An unset key reads as false, so the request counts as not yet made.
        return value == true
    }

    override suspend fun getLogAttributes(
        location: Location?,
        costCenterIds: List<String>,
        punchType: PunchType,
        isOffline: Boolean,
        punchLogType: String?
    ): List<LogAttribute> {
        // When the policy is null, every policy-based entry below falls back to "null".
        val mobilePolicy = getMobilePolicy().value
        // Missing values are logged as the string "null", so every key is always present in the
        // attribute map.
        val punchInfo = mapOf(
            "accuracy" to (location?.accuracy ?: "null"),
            "altitude_accuracy" to (location?.altitudeAccuracy ?: "null"),
            "battery_level" to (ContextCompat.getSystemService(context, BatteryManager::class.java)?.let {
                // Capacity is a percent from 0 to 100. The float divisor turns it into a fraction,
                // so 85 becomes 0.85 rather than 0 from integer division.
                it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f
            } ?: "null"),
            "heading" to (location?.heading ?: "null"),
            "is_offline" to isOffline,
            "latitude" to (location?.latitude ?: "null"),
            "longitude" to (location?.longitude ?: "null"),
            "os" to "Android",
            "punch_log_type" to (punchLogType ?: "null"),
            "punch_type" to punchType.name,
            "speed" to (location?.speed ?: "null"),
            "cost_center_ids" to costCenterIds
        )

        val isPreciseLocation = locationRepository.isFineGranted()
        val punchLocationInfo = mapOf(
            "is_precise_location" to isPreciseLocation,
            "missing_gps_coordinates_type" to (mobilePolicy?.missingGPSCoordinatesType ?: "null"),
            "require_location_services" to (mobilePolicy?.restrictGeofence ?: "null"),
            "outside_geofence_type" to (mobilePolicy?.outsideGeofenceType ?: "null"),
            "geofences_size" to (mobilePolicy?.geofences?.size ?: "null"),
            "location_required" to (mobilePolicy?.isLocationRequired ?: "null")
        )

        val logAttributes = listOf(
            LogAttribute.PunchInfo(punchInfo),
            LogAttribute.PunchLocationInfo(punchLocationInfo)
        )

        return logAttributes
    }

    override suspend fun markPunchAsProcessing(entity: PunchRequestEntity) {
        // Retries until compareAndSet succeeds, so an update made by another writer between the
        // read and the write is never overwritten. If the state is null it stays null; if
        // latestValidPunch is null, only the outer copy is made.
        while (true) {
            val previous = _punchState.value
            val newState = previous?.copy(
                latestValidPunch = previous.latestValidPunch?.copy(
                    isProcessing = true,
                    punchType = entity.punchType,
                    costCenterIds = entity.costCenterIds,
                    status = PunchStatus.Pending
                )
            )
            if (_punchState.compareAndSet(previous, newState)) break
        }
    }

    override fun checkPunchStatusAsync(id: String) {
        // Runs in the injected scope. Only the most recent launch is kept in punchFetchJob.
        punchFetchJob = coroutineScope.launch {
            checkPunchStatusInScope(id)
        }
    }

    override suspend fun getPunchDetail(id: String): Result<Punch> = fetchPunchDetail(id)
}
