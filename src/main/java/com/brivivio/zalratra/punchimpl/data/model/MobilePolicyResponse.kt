/*
 * Models a mobile punch policy decoded with kotlinx.serialization, where any absent JSON field
 * takes the default declared in the constructor. Two flags are derived once at construction from
 * the decoded values and combine the GPS and geofence settings. Four nested enums each carry an
 * integer id and a getById lookup with its own fallback, and each is serialized through a private
 * object that delegates to enumSerializer().
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.coredata.serialization.enumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobilePolicyResponse(
    val mobilePolicyId: Int? = null,
    val name: String? = null,

    @SerialName("requireLocationServices")
    val restrictGeofence: Boolean = false,
    val missingGPSCoordinatesType: MissingGPSCoordinates = MissingGPSCoordinates.DontAllowPunch,
    val geofences: List<GeofenceResponse> = emptyList(),
    val outsideGeofenceType: OutsideGeofence = OutsideGeofence.DoNotAllowPunchWarnEmployee,
    val photoValidationType: PhotoValidation = PhotoValidation.NotRequired,

    @SerialName("disconnectedDeviceValidationType")
    val disconnectedType: DisconnectedType = DisconnectedType.DoNotAllowPunch,
) {
    /**
     * An empty geofence list turns evaluation off even when the server sends
     * requireLocationServices as true.
     */
    val shouldEvaluateGeofence: Boolean = restrictGeofence && geofences.isNotEmpty()

    /**
     * Example: with GPS type AllowPunch, flag true, one geofence and outside type
     * DoNotAllowPunchWarnEmployee this is true; with outside type AllowPunchWarnEmployee it is
     * false.
     */
    val isLocationRequired: Boolean =
        missingGPSCoordinatesType == MissingGPSCoordinates.DontAllowPunch ||
                (shouldEvaluateGeofence && outsideGeofenceType == OutsideGeofence.DoNotAllowPunchWarnEmployee)

    fun isDisconnectedPunchEnabled(): Boolean = disconnectedType.isDisconnectedPunchEnabled()

    /**
     * Every entry begins on a new line, so the text starts with a line break; mobilePolicyId is
     * not printed and geofences appear only by name.
     */
    fun printPolicies(): String = buildString {

        appendLine()
        append("name:........................'${name}'")
        appendLine()
        append("missingGPSCoordinatesType:...'${missingGPSCoordinatesType}'")
        appendLine()
        append("requireLocationServices:.....'${restrictGeofence}'")
        appendLine()
        append("geofences:...................'${geofences.map { it.name }}'")
        appendLine()
        append("outsideGeofenceType:.........'${outsideGeofenceType}'")
        appendLine()
        append("photoValidationType:.........'${photoValidationType}'")
        appendLine()
        append("disconnectedType:............'${disconnectedType}'")
        appendLine()
        append("isLocationRequired:..........'${isLocationRequired}'")
    }

    @Serializable(with = DisconnectedTypeSerializer::class)
    enum class DisconnectedType(
        val id: Int,
    ) {
        @SerialName("AllowPunch")
        AllowPunch(1),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(2),
        @SerialName("DoNotAllowPunch")
        DoNotAllowPunch(3),
        ;

        /**
         * Both allow variants count as enabled, so a supervisor notification still permits the
         * punch.
         */
        fun isDisconnectedPunchEnabled(): Boolean =
            this != DoNotAllowPunch

        companion object {
            /**
             * A null or unmatched id, such as 4, yields DoNotAllowPunch.
             */
            fun getById(id: Int?) = entries.firstOrNull { it.id == id } ?: DoNotAllowPunch
        }
    }

    @Serializable(with = MissingGPSCoordinatesSerializer::class)
    enum class MissingGPSCoordinates(
        val id: Int,
    ) {
        @SerialName("AllowPunch")
        AllowPunch(1),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(2),
        @SerialName("DontAllowPunch")
        DontAllowPunch(3),
        ;

        companion object {
            fun getById(id: Int?) = entries.firstOrNull { it.id == id } ?: DontAllowPunch
        }
    }

    /**
     * Ids here are ordered differently from the other enums: 2 blocks the punch and 3 notifies a
     * supervisor.
     */
    @Serializable(with = OutsideGeofenceSerializer::class)
    enum class OutsideGeofence(
        val id: Int,
    ) {
        @SerialName("AllowPunchWarnEmployee")
        AllowPunchWarnEmployee(1),
        @SerialName("DoNotAllowPunchWarnEmployee")
        DoNotAllowPunchWarnEmployee(2),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(3),
        ;

        companion object {
            fun getById(id: Int?) = entries.firstOrNull { it.id == id } ?: DoNotAllowPunchWarnEmployee
        }
    }

    @Serializable(with = PhotoValidationSerializer::class)
    enum class PhotoValidation(
        val id: Int,
    ) {
        @SerialName("NotRequired")
        NotRequired(0),
        @SerialName("Required")
        Required(1),
        ;

        fun isRequired(): Boolean = this == Required

        companion object {
            /**
             * Ids start at 0 here, and a null or unmatched id yields NotRequired.
             */
            fun getById(id: Int?) = entries.firstOrNull { it.id == id } ?: NotRequired
        }
    }

    /**
     * Each serializer object delegates every KSerializer member to the value enumSerializer()
     * returns for the declared enum type.
     */
    private object DisconnectedTypeSerializer : KSerializer<DisconnectedType> by enumSerializer()

    private object MissingGPSCoordinatesSerializer : KSerializer<MissingGPSCoordinates> by enumSerializer()

    private object OutsideGeofenceSerializer : KSerializer<OutsideGeofence> by enumSerializer()

    private object PhotoValidationSerializer : KSerializer<PhotoValidation> by enumSerializer()
}
