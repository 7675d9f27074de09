/*
 * Models a time-card approval response read with kotlinx.serialization. It holds an overall
 * approval action state and approved flags for time entries and adjustments, each keyed by id. The
 * action state uses its own string serializer, which matches each enum constant by its
 * @SerialName. A string that no constant declares decodes to the constant marked @UnknownCase, so
 * an unknown state does not fail the whole response.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Both approval lists are nullable, so a null list stays distinct from an empty one.
 */
@Serializable
internal data class TimeCardApprovalsDto(
    val approvalActionState: ApprovalActionStateDto,
    @SerialName("timeEntries")
    val timeEntryApprovals: List<TimeEntryApprovalDto>?,
    @SerialName("adjustments")
    val adjustmentApprovals: List<AdjustmentApprovalDto>?
) {
    @Serializable
    internal data class TimeEntryApprovalDto(
        val entryId: String,
        val approved: Boolean
    )

    @Serializable
    internal data class AdjustmentApprovalDto(
        val adjustmentId: String,
        val approved: Boolean
    )

    /**
     * The custom serializer replaces the default enum serializer, which fails on strings it does
     * not know.
     */
    @Serializable(with = ApprovalActionStateSerializer::class)
    internal enum class ApprovalActionStateDto {
        @SerialName("CanNotApprove")
        CanNotApprove,

        @SerialName("PendingErrors")
        PendingErrors,

        @SerialName("PendingCorrections")
        PendingCorrections,

        @SerialName("AlreadyApproved")
        AlreadyApproved,

        @SerialName("Empty")
        Empty,

        @SerialName("Ready")
        Ready,

        @SerialName("CanNotUnapprove")
        CanNotUnapprove,

        @UnknownCase
        Unknown
    }

    private object ApprovalActionStateSerializer : KSerializer<ApprovalActionStateDto> by object : KSerializer<ApprovalActionStateDto> {
        /**
         * The string primitive descriptor means the state is read and written as a bare string
         * such as "Ready".
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ApprovalActionStateDto) {
            // When getSerialName returns null for a constant, encoding throws instead of writing a
            // value.
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): ApprovalActionStateDto {
            val value = decoder.decodeString()
            // Builds a map from serial name to constant on every call and looks up the decoded
            // string. For example, "PendingErrors" gives PendingErrors, while "Archived" gives
            // null and falls through to the fallback.
            return ApprovalActionStateDto::class.java.enumConstants!!
                .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
                .toMap()[value]
                // Unrecognized values fall back to the entry marked with @UnknownCase
                ?: ApprovalActionStateDto::class.java.enumConstants!!.first { entry ->
                    ApprovalActionStateDto::class.java.rawType
                        .getField(entry.name)
                        .getAnnotation(UnknownCase::class.java) != null
                }
        }
    }
}
