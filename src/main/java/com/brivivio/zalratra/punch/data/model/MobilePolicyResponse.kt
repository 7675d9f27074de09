/*
 * Defines a Moshi-serialized mobile punch policy that says whether GPS, geofence, photo and
 * offline checks apply to a punch. Each nested enum is read from JSON by its @Json string name, or
 * from an integer id through its getById, which falls back to a fixed default when the id is null
 * or unknown. isLocationRequired is derived from three of the fields when the object is built, and
 * printPolicies turns the fields into a readable multi-line string.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePolicyResponse(
    @Json(name = "mobilePolicyId") val mobilePolicyId: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "requireLocationServices") val restrictGeofence: Boolean = false,
    @Json(name = "missingGPSCoordinatesType") val missingGPSCoordinatesType: MissingGPSCoordinates = MissingGPSCoordinates.DontAllowPunch,
    @Json(name = "geofences") val geofences: List<GeofenceResponse> = emptyList(),
    @Json(name = "outsideGeofenceType") val outsideGeofenceType: OutsideGeofence = OutsideGeofence.DoNotAllowPunchWarnEmployee,
    @Json(name = "photoValidationType") val photoValidationType: PhotoValidation = PhotoValidation.NotRequired,
    @Json(name = "disconnectedDeviceValidationType") val disconnectedDeviceValidationType: DisconnectedDeviceValidationType = DisconnectedDeviceValidationType.DoNotAllowPunch,
) {

    /**
     * This is computed once in the constructor, so a copy() recomputes it. Example: AllowPunch for
     * missing GPS, restrictGeofence true, one geofence and DoNotAllowPunchWarnEmployee gives true,
     * but the same policy with no geofences gives false.
     */
    val isLocationRequired: Boolean = missingGPSCoordinatesType == MissingGPSCoordinates.DontAllowPunch
                || (restrictGeofence && geofences.isNotEmpty() && outsideGeofenceType == OutsideGeofence.DoNotAllowPunchWarnEmployee)

    /**
     * The offline decision lives in the enum, so callers of this method and of the enum get the
     * same answer.
     */
    fun isOfflinePunchEnabled(): Boolean = disconnectedDeviceValidationType.isOfflinePunchEnabled()

    @JsonClass(generateAdapter = false)
    enum class MissingGPSCoordinates(val id: Int) {
        @Json(name = "AllowPunch") AllowPunch(id = 1),
        @Json(name = "AllowPunchNotifySupervisor") AllowPunchNotifySupervisor(id = 2),
        @Json(name = "DontAllowPunch") DontAllowPunch(id = 3);
        companion object {
            /**
             * Both a null id and an id that matches no entry resolve to DontAllowPunch, which also
             * makes isLocationRequired true.
             */
            fun getById(id: Int?): MissingGPSCoordinates = MissingGPSCoordinates.entries.firstOrNull { it.id == id } ?: DontAllowPunch
        }
    }

    @JsonClass(generateAdapter = false)
    enum class OutsideGeofence(val id: Int) {
        @Json(name = "AllowPunchWarnEmployee") AllowPunchWarnEmployee(id = 1),
        @Json(name = "DoNotAllowPunchWarnEmployee") DoNotAllowPunchWarnEmployee(id = 2),
        @Json(name = "AllowPunchNotifySupervisor") AllowPunchNotifySupervisor(id = 3);
        companion object {
            /**
             * An unmatched or null id gives DoNotAllowPunchWarnEmployee, the only value that lets
             * geofences make location required.
             */
            fun getById(id: Int?): OutsideGeofence = OutsideGeofence.entries.firstOrNull { it.id == id } ?: DoNotAllowPunchWarnEmployee
        }
    }

    @JsonClass(generateAdapter = false)
    enum class PhotoValidation(val id: Int) {
        @Json(name = "NotRequired") NotRequired(id = 0),
        @Json(name = "Required") Required(id = 1);
        fun isRequired(): Boolean = this == Required
        companion object {
            /**
             * Here an unknown or null id falls back to NotRequired, so photos are not demanded by
             * default.
             */
            fun getById(id: Int?): PhotoValidation = PhotoValidation.entries.firstOrNull { it.id == id } ?: NotRequired
        }
    }

    @JsonClass(generateAdapter = false)
    enum class DisconnectedDeviceValidationType(val id: Int) {
        @Json(name = "AllowPunch") AllowPunch(1),
        @Json(name = "AllowPunchNotifySupervisor") AllowPunchNotifySupervisor(2),
        @Json(name = "DoNotAllowPunch") DoNotAllowPunch(3);

        /**
         * Both AllowPunch and AllowPunchNotifySupervisor count as enabled.
         */
        fun isOfflinePunchEnabled(): Boolean = this != DoNotAllowPunch

        companion object {
            /**
             * An unknown or null id gives DoNotAllowPunch, which turns offline punching off.
             */
            fun getById(id: Int?): DisconnectedDeviceValidationType = DisconnectedDeviceValidationType.entries.firstOrNull { it.id == id } ?: DoNotAllowPunch
        }
    }

    /**
     * Lists only the geofence names, and labels restrictGeofence with its JSON key
     * requireLocationServices. mobilePolicyId is left out.
     */
    fun printPolicies(): String {
        return StringBuilder().apply {
            append("\nname:........................'$name'")
            append("\nmissingGPSCoordinatesType:...'$missingGPSCoordinatesType'")
            append("\nrequireLocationServices:.....'$restrictGeofence'")
            append("\ngeofences:...................'${geofences.map { it.name }}'")
            append("\noutsideGeofenceType:.........'$outsideGeofenceType'")
            append("\nphotoValidationType:.........'$photoValidationType'")
            append("\nofflineType:.................'$disconnectedDeviceValidationType'")
            append("\nisLocationRequired:..........'$isLocationRequired'")
        }.toString()
    }
}
