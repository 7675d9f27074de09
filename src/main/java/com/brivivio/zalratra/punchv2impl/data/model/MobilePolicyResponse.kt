/*
 * Models a mobile punch policy decoded with kotlinx.serialization, and derives flags that decide
 * whether location is needed and whether disconnected punches are allowed. Each policy enum is
 * encoded as its @SerialName string through one reflective serializer built by enumSerializer. An
 * unrecognised string decodes to the constant marked @UnknownCase, which is also the getById
 * fallback and the constructor default, so a missing field behaves like an unknown one.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The JSON key requireLocationServices fills restrictGeofence, and
 * disconnectedDeviceValidationType fills disconnectedType.
 */
@Serializable
data class MobilePolicyResponse(
    val mobilePolicyId: Int? = null,
    val name: String? =  null,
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
     * Computed once from constructor values; restricting with an empty geofence list disables the
     * geofence check.
     */
    val shouldEvaluateGeofence: Boolean = restrictGeofence && geofences.isNotEmpty()

    /**
     * Example: AllowPunch for missing GPS, restrictGeofence true, one geofence and
     * DoNotAllowPunchWarnEmployee gives true; the same policy with no geofences gives false.
     */
    val isLocationRequired: Boolean = (missingGPSCoordinatesType == MissingGPSCoordinates.DontAllowPunch || (shouldEvaluateGeofence && outsideGeofenceType == OutsideGeofence.DoNotAllowPunchWarnEmployee))

    /**
     * A getter, so each read delegates to the enum rather than storing a copy.
     */
    val isDisconnectedPunchEnabled: Boolean get() = disconnectedType.isDisconnectedPunchEnabled

    fun printPolicies(): String {
        return buildString {
            append("\nname:........................'$name'")
            append("\nmissingGPSCoordinatesType:...'$missingGPSCoordinatesType'")
            append("\nrequireLocationServices:.....'$restrictGeofence'")
            // Only geofence names are listed, not their coordinates.
            append("\ngeofences:...................'${geofences.map { it.name }}'")
            append("\noutsideGeofenceType:.........'$outsideGeofenceType'")
            append("\nphotoValidationType:.........'$photoValidationType'")
            append("\ndisconnectedType:............'$disconnectedType'")
            append("\nisLocationRequired:..........'$isLocationRequired'")
        }
    }

    @Serializable(MissingGPSCoordinatesSerializer::class)
    enum class MissingGPSCoordinates(val id: Int) {
        @SerialName("AllowPunch")
        AllowPunch(1),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(2),
        @UnknownCase
        @SerialName("DontAllowPunch")
        DontAllowPunch(3);

        companion object {
            /**
             * Ids run 1 to 3; a null or unmatched id such as 7 falls back to DontAllowPunch.
             */
            fun getById(id: Int?) = MissingGPSCoordinates.entries.firstOrNull {
                it.id == id
            } ?: DontAllowPunch
        }
    }

    private object MissingGPSCoordinatesSerializer : KSerializer<MissingGPSCoordinates> by enumSerializer()

    @Serializable(OutsideGeofenceSerializer::class)
    enum class OutsideGeofence(val id: Int) {
        @SerialName("AllowPunchWarnEmployee")
        AllowPunchWarnEmployee(1),
        @UnknownCase
        @SerialName("DoNotAllowPunchWarnEmployee")
        DoNotAllowPunchWarnEmployee(2),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(3);

        companion object {
            fun getById(id: Int?) = OutsideGeofence.entries.firstOrNull {
                it.id == id
            } ?: DoNotAllowPunchWarnEmployee
        }
    }

    private object OutsideGeofenceSerializer : KSerializer<OutsideGeofence> by enumSerializer()

    @Serializable(PhotoValidationSerializer::class)
    enum class PhotoValidation(val id: Int) {
        /**
         * Unlike the other enums, ids here start at 0.
         */
        @UnknownCase
        @SerialName("NotRequired")
        NotRequired(0),
        @SerialName("Required")
        Required(1);

        val isRequired: Boolean
            get() = this == Required

        companion object {
            fun getById(id: Int?) = PhotoValidation.entries.firstOrNull {
                it.id == id
            } ?: NotRequired
        }
    }

    private object PhotoValidationSerializer : KSerializer<PhotoValidation> by enumSerializer()

    @Serializable(DisconnectedTypeSerializer::class)
    enum class DisconnectedType(val id: Int) {
        @SerialName("AllowPunch")
        AllowPunch(1),
        @SerialName("AllowPunchNotifySupervisor")
        AllowPunchNotifySupervisor(2),
        @UnknownCase
        @SerialName("DoNotAllowPunch")
        DoNotAllowPunch(3);

        /**
         * Any value except DoNotAllowPunch, including AllowPunchNotifySupervisor, enables
         * disconnected punches.
         */
        val isDisconnectedPunchEnabled: Boolean
            get() = this != DoNotAllowPunch

        companion object {
            fun getById(id: Int?) = DisconnectedType.entries.firstOrNull {
                it.id == id
            } ?: DoNotAllowPunch
        }
    }

    private object DisconnectedTypeSerializer : KSerializer<DisconnectedType> by enumSerializer()
}

// Encodes enum constants by their @SerialName; unknown values map to the constant marked with @UnknownCase.
private inline fun <reified T : Enum<T>> enumSerializer(): KSerializer<T> = object : KSerializer<T> {
    // A primitive string descriptor makes each value appear as a plain JSON string.
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        // Encoding fails with IllegalArgumentException for a constant without a serial name; every
        // constant in this file has one.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): T {
        val decoded = decoder.decodeString()
        // The name-to-constant map is rebuilt on every decode, and constants without a serial name
        // are left out.
        val bySerialName = T::class.java.enumConstants!!.mapNotNull { constant ->
            constant.getSerialName()?.let { it to constant }
        }.toMap()
        // Unmatched strings fall back to the first constant whose enum field carries @UnknownCase;
        // for example, decoding "Foo" as OutsideGeofence yields DoNotAllowPunchWarnEmployee. If no
        // constant has the annotation, first throws NoSuchElementException.
        return bySerialName[decoded] ?: T::class.java.enumConstants!!.first {
            (T::class.java as Type).rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}
